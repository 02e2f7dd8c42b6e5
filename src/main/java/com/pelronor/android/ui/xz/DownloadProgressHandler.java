/*
 * Applies download messages to a DownloadTask's views on the given looper. Message 1 shows the
 * stored percent, 2 marks the task finished, disables its action view and unzips, and 3 resets the
 * state text; other codes are ignored.
 */
package com.pelronor.android.ui.xz;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

class DownloadProgressHandler extends Handler{
	final DownloadTask host;
	
	DownloadProgressHandler(DownloadTask task,Looper loop){
		super(loop);
		this.host=task;
	}
	
	@Override
	public void handleMessage(Message msg) {
		String val="";
		switch (msg.what) {
		case 1:
			host.percentText.setVisibility(View.VISIBLE);
			val=host.progress+"%";
			host.percentText.setText(val);
			break;
		case 2:
			val="100%";
			host.percentText.setText(val);
			host.stateText.setText("完成");
			host.actionView.setEnabled(false);
			// unzipAndSave runs on the handler's looper thread, after the view shows "完成".
			host.unzipAndSave();
			break;
		case 3:
			host.stateText.setText("下载");
			break;
		default:
			break;
		}
	}
}
