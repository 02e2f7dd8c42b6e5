/*
 * Installs the crash handler when the application starts, so uncaught exceptions on any thread
 * reach it.
 */
package com.pelronor.android.exception;

import android.app.Application;

public class CrashApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(getApplicationContext());
	}
	
}
