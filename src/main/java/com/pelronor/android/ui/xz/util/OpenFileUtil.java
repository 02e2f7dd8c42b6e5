/*
 * Builds ACTION_VIEW intents that open a local file path with a fixed MIME type per file kind.
 * Every public method delegates to viewIntent, and they differ only in the type string.
 */
package com.pelronor.android.ui.xz.util;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 打开文件的Intent, one view intent per file type
 */
public class OpenFileUtil {

	public static Intent getPdfFileIntent(String path) {
		return viewIntent(path, "application/pdf");
	}

	public static Intent getAudioFileIntent(String path) {
		return viewIntent(path, "audio/*");
	}

	public static Intent getVideoFileIntent(String path) {
		return viewIntent(path, "video/*");
	}

	public static Intent getWordFileIntent(String path) {
		return viewIntent(path, "application/msword");
	}

	public static Intent getExcelFileIntent(String path) {
		return viewIntent(path, "application/vnd.ms-excel");
	}

	public static Intent getPptFileIntent(String path) {
		return viewIntent(path, "application/vnd.ms-powerpoint");
	}

	public static Intent getImageFileIntent(String path) {
		return viewIntent(path, "image/*");
	}

	public static Intent getHtmlFileIntent(String path) {
		return viewIntent(path, "text/html");
	}

	private static Intent viewIntent(String path, String type) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// NEW_TASK lets the intent be started from a context that is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The path becomes a file URI. setDataAndType sets both values at once, because calling
		// setData or setType alone clears the other value.
		intent.setDataAndType(Uri.fromFile(new File(path)), type);
		return intent;
	}
}
