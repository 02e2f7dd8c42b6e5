package com.pelronor.android.ui;

import android.content.DialogInterface;

/**
 * Handles the prompt's back button: closes the dialog and, if a listener is set, tells it the
 * update was declined.
 */
class CancelClickListener implements DialogInterface.OnClickListener {

	final AppUpdater owner;
	
	CancelClickListener(AppUpdater owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (owner.listener != null) {
			owner.listener.onCancel();;
		} 
	}

}
