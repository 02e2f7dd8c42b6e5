/*
 * Dismiss callback for the detail screen's popup; onDismiss takes no action, so closing the popup
 * has no side effects.
 */
package com.pelronor.android.ui.xz;

import android.widget.PopupWindow;

class MeetInfoDismissListener implements PopupWindow.OnDismissListener{
    final MeetInfomationActivity activity;

    MeetInfoDismissListener(MeetInfomationActivity activity) {
        this.activity=activity;
    }

    public void onDismiss() {
    }
}
