/*
 * Static, unsynchronized fields shared across the app: two paths computed once from external
 * storage, plus mutable flag, user, menu and file values any class may change.
 */
package com.pelronor.android.ui.xz.util;

import android.os.Environment;

public class AppState {
    /**
     * 会议资料文件夹地址
     */
    public static final String meetingDir = Environment.getExternalStorageDirectory().getPath() + "/会议资料";

    /**
     * Ends in a slash; meetingDir does not.
     */
    public static final String downloadDir = Environment.getExternalStorageDirectory().getPath() + "/download/";

    public static boolean cancelDownload = false;

    public static String userName = "ddd";

    public static String userId = "";
    
    public static String apkPath = "";

    public static int currentMenu = 2;
    
    public static String selectedFile = "";
}
