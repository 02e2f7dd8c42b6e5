/*
 * Drives the login request on the login screen: onStart shows a progress dialog, onResult hands
 * the reply string to parseLoginJson, and onError closes the dialog and toasts the message. A
 * reply whose loginrespon is 1 stores the user id and name in AppState, saves the login name as a
 * preference and replaces the login screen with the menu.
 */
package com.pelronor.android.ui.xz;

import android.content.Intent;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.pelronor.callback.TransferCallback;
import com.pelronor.android.ui.xz.util.AppState;

class LoginCallback extends TransferCallback{
    final LoginActivity activity;

    LoginCallback(LoginActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onStart() {
           activity.progressDialog.setCancelable(false);
           activity.progressDialog.setCanceledOnTouchOutside(true);
           activity.progressDialog.show();
    }

    @Override
    public void onProgress(long current, long count) {
    }

    @Override
    public void onResult(Object obj) {
           // The cast expects the transfer to deliver the reply as a String.
           parseLoginJson((String)obj);
    }

    public void parseLoginJson(String s){
        try {
           JSONObject json=new JSONObject(s);
           int loginrespon=json.getInt("loginrespon");
           // The server's msg is shown for every reply that parses, whether or not the login
           // succeeded.
           Toast.makeText(LoginActivity.appContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
           if(loginrespon==1){//登陆成功
                  // A non-empty userId marks the user as logged in. Logout clears it back to "".
                  AppState.userId = json.getString("loginid");
                  AppState.userName = activity.savedLoginName;  
                  activity.putPreference("loginname", activity.savedLoginName);//记住登陆名
                  activity.startActivity(new Intent(activity,MenuActivity.class));  
                  activity.finish();  
           }
           // Reached for every parsed reply; on success the dialog is closed after finish() has
           // been requested.
           activity.progressDialog.cancel();
        } catch (JSONException e) {  
           // A reply that is not valid JSON, or lacks loginrespon or msg, only closes the dialog
           // and leaves the user on the login screen.
           activity.progressDialog.cancel();
           e.printStackTrace();  
        }
    }

    @Override
    public void onError(Throwable error, String errorMsg) {  
           activity.progressDialog.cancel();
           Toast.makeText(LoginActivity.appContext, errorMsg, Toast.LENGTH_SHORT).show(); 
    }
}
