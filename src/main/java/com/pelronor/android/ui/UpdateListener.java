package com.pelronor.android.ui;

/**
 * Lets a caller take over installation and hear about cancels and failures.
 */
public interface UpdateListener {
	public void onCancel();
	public void onInstall(String uri);
}
