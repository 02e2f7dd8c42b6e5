package com.pelronor.androidpn.client;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Ok on the notification details: opens the notification's URI, or without one the callback
 * activity read from the preferences, then closes the screen.
 */
class OpenUriClickListener implements View.OnClickListener {
	final NotificationDetailsActivity activity;
	private final String uri;

	OpenUriClickListener(NotificationDetailsActivity activity, String uri) {
		this.activity = activity;
		this.uri = uri;
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		// An empty URI counts as none.
		if (uri != null && uri.length() > 0) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		} else {
			intent = new Intent().setClassName(activity.callbackActivityPackageName,
					activity.callbackActivityClassName);
		}
		// CLEAR_TOP finishes the activities above an existing instance of the target in its task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		// Finished after starting, so back does not return to the details.
		activity.finish();
	}
}
