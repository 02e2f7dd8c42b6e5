/*
 * Switches to tab 1, showing only the left marker and hiding the bottom bar, then requests fresh
 * meeting data instead of listing stored meetings by state.
 */
package com.pelronor.android.ui.xz;

import android.view.View;

class ManageTabNewListener implements View.OnClickListener{
    final MeetManageActivity activity;

    ManageTabNewListener(MeetManageActivity activity) {
        this.activity=activity;
    }

    public void onClick(View v) {
           // Unlike the other two tabs, selectedList is left as it was.
           activity.currentTab=1;
           activity.bottomBar.setVisibility(View.GONE);
           activity.centerTvLeft.setVisibility(View.VISIBLE);
           activity.centerTvMid.setVisibility(View.INVISIBLE);
           activity.centerTvRight.setVisibility(View.INVISIBLE);
           activity.requestMeetingData();
    }
}
