/*
 * Catches exceptions that no thread handles and ends the process after them. One shared instance
 * replaces the default handler in init and keeps the previous one. On a crash it starts
 * CrashHandleThread, waits three seconds, then kills the process and exits.
 */
package com.pelronor.android.exception;

import android.content.Context;
import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	Context context;
	private static CrashHandler instance = new CrashHandler();
	private Thread.UncaughtExceptionHandler defaultHandler;
	private Map<String, String> infos = new HashMap<String, String>();
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
	
	private CrashHandler(){}
	
	public static CrashHandler getInstance(){
		return instance;
	}	
	
	/**
	 * Saves the old default handler before replacing it, so uncaughtException can still pass work
	 * to it.
	 */
	public void init(Context ctx){
		context = ctx;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// handleException fails only for a null throwable; the saved handler then takes over if
		// there is one, and otherwise the process is ended as for a real crash.
		if(!handleException(ex) && defaultHandler != null){
			defaultHandler.uncaughtException(thread, ex);
		}else{
			// give the handling thread time to run before the process is killed
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				Log.e("CrashHandler", "error : ", e);
			}
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		}
	}
	
	private boolean handleException(Throwable ex){
		if(ex == null){
			return false;
		}
		
		new CrashHandleThread(this).start();
		
		return true;
	}
	

}
