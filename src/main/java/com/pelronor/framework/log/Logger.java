/*
 * Writes errors with their throwable to the Android log under one tag.
 */
package com.pelronor.framework.log;

import android.util.Log;

public final class Logger {

	private static final String TAG = "pelronor";

	private Logger() {
	}

	/**
	 * msg 常为 e.getMessage(), 可能为 null.
	 */
	public static void error(String msg, Throwable t) {
		// String.valueOf logs a null message as the text "null".
		Log.e(TAG, String.valueOf(msg), t);
	}
}
