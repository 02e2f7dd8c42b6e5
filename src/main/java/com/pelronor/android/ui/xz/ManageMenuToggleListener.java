/*
 * Toggles MenuActivity's static sliding menu from the manage screen, snapping to screen 0 when
 * screen 1 is current and to screen 1 otherwise.
 */
package com.pelronor.android.ui.xz;

import android.view.View;

class ManageMenuToggleListener implements View.OnClickListener{
    final MeetManageActivity activity;

    ManageMenuToggleListener(MeetManageActivity activity) {
        this.activity=activity;
    }

    public void onClick(View v) {
           if(MenuActivity.slidingMenu.getCurrentScreen()==1){
               MenuActivity.slidingMenu.snapToScreen(0);
           }else{
               MenuActivity.slidingMenu.snapToScreen(1);
           }
    }
}
