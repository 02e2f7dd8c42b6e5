package com.pelronor.android.exception;

import android.os.Looper;
import android.widget.Toast;

/**
 * Shows the crash notice on a looper of its own, since the crashed thread can no longer show one;
 * CrashHandler waits while it is shown, then ends the process.
 */
class CrashHandleThread extends Thread {
	final CrashHandler handler;

	CrashHandleThread(CrashHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		// Toast needs a Looper on the calling thread; loop() then keeps this thread running while
		// the toast shows.
		Looper.prepare();
		Toast.makeText(handler.context, "很抱歉,程序出现异常,即将退出。", Toast.LENGTH_LONG).show();
		Looper.loop();
	}
}
