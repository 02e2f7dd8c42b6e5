/*
 * Runnable that starts the given DownloadTask's download on whichever thread runs it.
 */
package com.pelronor.android.ui.xz;

class DownloadStartRunnable implements Runnable{
	final DownloadTask host;
	
	DownloadStartRunnable(DownloadTask task){
		this.host=task;
	}
	
	@Override
	public void run() {
		host.startDownload();
	}

}
