/*
 * Switches to tab 3: bottom bar hidden, selection reset, only the right marker shown, and meetings
 * listed by state "2".
 */
package com.pelronor.android.ui.xz;

import android.view.View;

import java.util.ArrayList;

class ManageTabFinishedListener implements View.OnClickListener{
    final MeetManageActivity activity;

    ManageTabFinishedListener(MeetManageActivity activity) {
        this.activity=activity;
    }

    public void onClick(View v) {
           // MeetManageItemView picks its row layout from currentTab, so the tab must change
           // before rows are built again.
           activity.currentTab=3;
           activity.bottomBar.setVisibility(View.GONE);
           activity.selectedList=new ArrayList();
           activity.centerTvLeft.setVisibility(View.INVISIBLE);
           activity.centerTvMid.setVisibility(View.INVISIBLE);
           activity.centerTvRight.setVisibility(View.VISIBLE);
           activity.showMeetsByState("2");
    }
}
