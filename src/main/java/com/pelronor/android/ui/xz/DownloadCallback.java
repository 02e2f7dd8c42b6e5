/*
 * Forwards transfer events to a DownloadTask: progress becomes a whole percent on the task plus
 * handler message 1, completion becomes message 2, and errors become a short toast.
 */
package com.pelronor.android.ui.xz;

import android.widget.Toast;

import com.pelronor.callback.TransferCallback;

class DownloadCallback extends TransferCallback{
	final DownloadTask host;
	
	DownloadCallback(DownloadTask task){
		this.host=task;
	}
	
	@Override
	public void onStart() {
		
	}

	@Override
	public void onProgress(long current, long count) {
		// Float division then truncation to int, so 512 of 2048 gives 0.25 * 100 = 25.
		host.progress=((int)((current / (float) count) * 100));
		host.handler.sendEmptyMessage(1);
		host.cancelDownload();
	}

	@Override
	public void onResult(Object file) {
		host.handler.sendEmptyMessage(2);
	}

	@Override
	public void onError(Throwable error, String errorMsg) {
		Toast.makeText(host.context, errorMsg, Toast.LENGTH_SHORT).show();
	}

}
