package com.pelronor.android.ui.xz;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

/**
 * Switches the password field between plain and masked text, following the checkbox.
 */
class PasswordVisibleListener implements CompoundButton.OnCheckedChangeListener{
    final LoginActivity activity;

    PasswordVisibleListener(LoginActivity activity) {
        this.activity=activity;
    }

    public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
           // arg1 is the new checked state. True means show the password.
           if(arg1){  
              //显示密码  
              activity.pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());  
           }else{  
              //隐藏密码  
              activity.pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());  
           }  
    }
}
