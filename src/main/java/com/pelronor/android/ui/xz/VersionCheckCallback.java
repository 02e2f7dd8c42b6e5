package com.pelronor.android.ui.xz;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.pelronor.callback.TransferCallback;

/**
 * Handles the startup version-check request for the welcome screen.
 */
class VersionCheckCallback extends TransferCallback{
    final WelcomeActivity activity;

    VersionCheckCallback(WelcomeActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onStart() {
           // Back cannot dismiss the dialog, but a touch outside it can.
           activity.loadingDialog.setCancelable(false);
           activity.loadingDialog.setCanceledOnTouchOutside(true);
           activity.loadingDialog.show();
    }

    @Override
    public void onProgress(long current, long count) {
    }

    @Override
    public void onResult(Object obj) {
           // The response body is expected to be a String. Any other type throws
           // ClassCastException here.
           parseVersionJson((String)obj);
    }

    public void parseVersionJson(String s){
        JSONObject jason;
        String flag = "";
        try {
           jason = new JSONObject(s);
           // getString throws when "flag" is missing, and that lands in the catch below.
           flag = jason.getString("flag");
           // Only flag "1" is handed on. Any other flag, or a parse error, goes on to the menu.
           if("1".equals(flag)){
                activity.handleVersionInfo(jason);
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
    public void onError(Throwable arg0, String arg1) {
           // On failure the server message is shown and startup continues to the menu.
           activity.loadingDialog.cancel();
           Toast.makeText(WelcomeActivity.appContext, arg1, Toast.LENGTH_SHORT).show();
           activity.goToMenu();
    }
}
