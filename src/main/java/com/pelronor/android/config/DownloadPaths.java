/*
 * Download directory: the external storage root plus "/download/", computed once when the class is
 * first loaded.
 */
package com.pelronor.android.config;

import android.os.Environment;

/**
 * 下载路径
 */
public class DownloadPaths {
	public static final String downloadPath = Environment
			.getExternalStorageDirectory().getPath() + "/download/";
}
