package com.pelronor.android.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Acts on the download's messages on the handler's thread. It sets the bar from owner.progress,
 * installs the finished file, or on failure closes the dialog, shows a toast and calls onCancel.
 */
class UpdateHandler extends Handler {

	final AppUpdater owner;
	UpdateHandler(AppUpdater owner){
		super();
		this.owner = owner;
	}
	
	// 1: progress changed, 2: download finished, 3: download failed
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			owner.progressBar.setProgress(owner.progress);
			break;
		case 2:
			owner.installApk();
			break;
		case 3:
			owner.progressDialog.dismiss();
			Toast.makeText(owner.progressDialog.getContext(), "下载失败", Toast.LENGTH_SHORT).show();
			if (owner.listener != null) {
				owner.listener.onCancel();
			}
			break;
		default:
			break;
		}
	};
}
