package com.pelronor.android.ui.xz;

import android.view.View;

import com.pelronor.core.http.request.RequestParams;

/**
 * Reads the login form and sends the credentials.
 */
class LoginClickListener implements View.OnClickListener{
    final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity=activity;
    }

    public void onClick(View view) {
           // The login name is stored on the activity so LoginCallback can save it only after a
           // successful login.
           activity.savedLoginName = activity.usernameEdit.getText().toString();  
           activity.cachedName=activity.pwdEdit.getText().toString();  
           RequestParams reqParams=new RequestParams();  
           reqParams.put("username", activity.savedLoginName);  
           // Parameter names must match what the login service expects.
           reqParams.put("userPass", activity.cachedName);  
           activity.userLogin(reqParams);  
    }
}
