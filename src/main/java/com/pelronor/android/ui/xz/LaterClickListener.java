/*
 * Closes the welcome activity's popup and then moves on to the menu, skipping whatever the popup
 * offered.
 */
package com.pelronor.android.ui.xz;

import android.view.View;
import android.widget.PopupWindow;

class LaterClickListener implements View.OnClickListener{
    final WelcomeActivity activity;
    private final PopupWindow popup;

    LaterClickListener(WelcomeActivity activity, PopupWindow popup) {
        this.activity=activity;
        this.popup=popup;
    }

    public void onClick(View view) {
           popup.dismiss();
           activity.goToMenu();
    }
}
