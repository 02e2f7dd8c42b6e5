/*
 * When the splash timer fires, requests app data if a network is available, otherwise goes
 * straight to the menu.
 */
package com.pelronor.android.ui.xz;

import java.util.TimerTask;

class SplashTimerTask extends TimerTask{
    final WelcomeActivity activity;

    SplashTimerTask(WelcomeActivity activity) {
        this.activity=activity;
    }

    /**
     * Called on the Timer's own thread, not the main thread.
     */
    public void run() {
           if(WelcomeActivity.isNetworkAvailable())  
                { 
               activity.requestAppData();
                } else {
               activity.goToMenu();
            }
    }
}
