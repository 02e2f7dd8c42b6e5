package com.pelronor.android.ui.xz.util;

import android.os.Environment;

/**
 * Process-wide mutable state, not persisted; the directory paths are fixed at class load.
 * meetingDir has no trailing slash, downloadDir has one.
 */
public class AppState {
    /**
     * 会议资料文件夹地址
     */
    public static final String meetingDir = Environment.getExternalStorageDirectory().getPath() + "/会议资料";

    public static final String downloadDir = Environment.getExternalStorageDirectory().getPath() + "/download/";

    public static boolean autoUpdate = false;

    public static String defaultName = "ddd";
    
    public static String lastPath = "";

    public static int retryCount = 2;
    
    public static String selectedFile = "";
}
