package com.pelronor.android.ui;

import android.content.DialogInterface;

/**
 * Stops a running download: closes the progress dialog, sets cancelled, which DownloadTask checks
 * after each written chunk, then notifies the listener.
 */
class CancelDownloadClickListener implements DialogInterface.OnClickListener {

	final AppUpdater owner;
	
	CancelDownloadClickListener(AppUpdater owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.cancelled = true;
		if (owner.listener != null) {
			owner.listener.onCancel();;
		} 
	}

}
