/*
 * Toggles MenuActivity's static sliding menu from the person screen: screen 1 snaps to 0, any
 * other screen snaps to 1.
 */
package com.pelronor.android.ui.xz;

import android.view.View;

class PersonMenuToggleListener implements View.OnClickListener{
    final PersonActivity activity;

    PersonMenuToggleListener(PersonActivity activity) {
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
