package com.pelronor.android.ui;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {

	final AppUpdater owner;
	UpdateHandler(AppUpdater owner){
		super();
		this.owner = owner;
	}
	
	// 1: progress changed, 2: download finished
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			owner.progressBar.setProgress(owner.progress);
			break;
		case 2:
			owner.installApk();
			break;
		default:
			break;
		}
	};
}
