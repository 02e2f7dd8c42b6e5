/*
 * Handles the version check from the welcome screen: onStart shows the loading dialog, onResult
 * parses the reply, and onError closes the dialog, toasts the message and goes to the menu. A
 * reply with flag "1" is passed whole to handleVersionInfo.
 */
package com.pelronor.android.ui.xz;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.pelronor.callback.TransferCallback;

class VersionCheckCallback extends TransferCallback{
    final WelcomeActivity activity;

    VersionCheckCallback(WelcomeActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onStart() {
           activity.loadingDialog.setCancelable(false);
           activity.loadingDialog.setCanceledOnTouchOutside(true);
           activity.loadingDialog.show();
    }

    @Override
    public void onProgress(long current, long count) {
    }

    @Override
    public void onResult(Object obj) {
           // The cast expects the transfer to deliver the reply as a String.
           parseVersionJson((String)obj);
    }

    public void parseVersionJson(String s){
        JSONObject json;
        String flag = "";
        try {
           json = new JSONObject(s);
           // getString throws when flag is missing, which takes the catch branch and so also ends
           // at the menu.
           flag = json.getString("flag");
           // Only flag "1" is handed on. Any other flag, or a parse error, goes on to the menu.
           if("1".equals(flag)){
                activity.handleVersionInfo(json);
           }else{
                activity.goToMenu();
           }
        }
        catch (JSONException e) {
           e.printStackTrace();
           activity.goToMenu();
        }
     }

    @Override
    public void onError(Throwable error, String errorMsg) {
           activity.loadingDialog.cancel();
           Toast.makeText(WelcomeActivity.appContext, errorMsg, Toast.LENGTH_SHORT).show();
           activity.goToMenu();
    }
}
