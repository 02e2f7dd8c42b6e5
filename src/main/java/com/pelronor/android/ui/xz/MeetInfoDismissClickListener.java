/*
 * Dismisses the detail screen's popup on a click and does nothing else, so the user stays on the
 * meeting detail screen.
 */
package com.pelronor.android.ui.xz;

import android.view.View;
import android.widget.PopupWindow;

class MeetInfoDismissClickListener implements View.OnClickListener{
    final MeetInfomationActivity activity;
    private final PopupWindow popup;

    MeetInfoDismissClickListener(MeetInfomationActivity activity,
            PopupWindow popup) {
        this.activity=activity;
        this.popup=popup;
    }

    public void onClick(View view) {
           popup.dismiss();
    }
}
