/*
 * Dismiss callback for the welcome screen's popup; onDismiss does nothing, so closing the popup
 * triggers no further action.
 */
package com.pelronor.android.ui.xz;

import android.widget.PopupWindow;

class WelcomeDismissListener implements PopupWindow.OnDismissListener{
    final WelcomeActivity activity;

    WelcomeDismissListener(WelcomeActivity activity) {
        this.activity=activity;
    }

    public void onDismiss() {
    }
}
