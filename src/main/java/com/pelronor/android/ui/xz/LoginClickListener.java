/*
 * Reads the name and password fields into the activity, packs them as username and userPass
 * request parameters and passes them to userLogin.
 */
package com.pelronor.android.ui.xz;

import android.view.View;

import com.pelronor.http.RequestParams;

class LoginClickListener implements View.OnClickListener{
    final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity=activity;
    }

    public void onClick(View view) {
           // Kept on the activity because LoginCallback saves this name on success.
           activity.savedLoginName = activity.usernameEdit.getText().toString();  
           activity.password=activity.pwdEdit.getText().toString();  
           RequestParams reqParams=new RequestParams();  
           reqParams.addParam("username", activity.savedLoginName);  
           reqParams.addParam("userPass", activity.password);  
           activity.userLogin(reqParams);  
    }
}
