/*
 * Closes the meeting detail screen by finishing its activity when the attached view is clicked.
 */
package com.pelronor.android.ui.xz;

import android.view.View;

class MeetInfoCloseListener implements View.OnClickListener{
    final MeetInfomationActivity activity;

    MeetInfoCloseListener(MeetInfomationActivity activity) {
        this.activity=activity;
    }

    public void onClick(View v) {
           activity.finish();   
    }
}
