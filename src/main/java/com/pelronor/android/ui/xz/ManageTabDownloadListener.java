/*
 * Switches the manage screen to tab 2: hides the bottom bar, starts an empty selection, shows only
 * the middle tab marker and lists meetings whose state is "1".
 */
package com.pelronor.android.ui.xz;

import android.view.View;

import java.util.ArrayList;

class ManageTabDownloadListener implements View.OnClickListener{
    final MeetManageActivity activity;

    ManageTabDownloadListener(MeetManageActivity activity) {
        this.activity=activity;
    }

    public void onClick(View v) {
           activity.currentTab=2;
           activity.bottomBar.setVisibility(View.GONE);
           // A fresh list drops any selections made before the switch.
           activity.selectedList=new ArrayList();
           activity.centerTvLeft.setVisibility(View.INVISIBLE);
           activity.centerTvMid.setVisibility(View.VISIBLE);
           activity.centerTvRight.setVisibility(View.INVISIBLE);
           activity.showMeetsByState("1");
    }
}
