/*
 * Click handler that sets the shared menu choice to 2, opens MenuActivity and finishes the login
 * screen, so MenuActivity opens on its main tab.
 */
package com.pelronor.android.ui.xz;

import android.content.Intent;
import android.view.View;

import com.pelronor.android.ui.xz.util.AppState;

class LoginMenuListener implements View.OnClickListener {
	final LoginActivity activity;
	LoginMenuListener(LoginActivity act){
		this.activity=act;
	}
	@Override
	public void onClick(View v) {
		AppState.currentMenu=2;
		activity.startActivity(new Intent(activity,MenuActivity.class));
		activity.finish();
	}

}
