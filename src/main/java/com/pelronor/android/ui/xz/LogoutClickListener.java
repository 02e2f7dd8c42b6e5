package com.pelronor.android.ui.xz;

import android.content.Intent;
import android.view.View;

import com.pelronor.android.ui.xz.util.AppState;

/**
 * Logs out by clearing the global login id, then returns to the menu.
 */
class LogoutClickListener implements View.OnClickListener{
    final PersonActivity activity;

    LogoutClickListener(PersonActivity activity) {
        this.activity=activity;
    }

    public void onClick(View v) {
           // An empty userId is the logged-out state for the rest of the app.
           AppState.userId = "";
           activity.startActivity(new Intent(activity, MenuActivity.class));
           // finish() removes this screen, so Back does not return to it.
           activity.finish();
    }
}
