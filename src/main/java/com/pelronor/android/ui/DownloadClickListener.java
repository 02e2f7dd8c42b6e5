package com.pelronor.android.ui;

import android.content.DialogInterface;

/**
 * Handles the prompt's download button: closes the prompt, then opens the progress dialog, which
 * also starts the download thread.
 */
class DownloadClickListener implements DialogInterface.OnClickListener {

	final AppUpdater owner;
	
	DownloadClickListener(AppUpdater owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.showProgressDialog();
	}

}
