/*
 * Switches the login password field between plain and masked text as the attached checkbox is
 * ticked or cleared.
 */
package com.pelronor.android.ui.xz;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class PasswordVisibleListener implements CompoundButton.OnCheckedChangeListener{
    final LoginActivity activity;

    PasswordVisibleListener(LoginActivity activity) {
        this.activity=activity;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
           // Swapping the transformation method changes only how the text is drawn; the typed
           // characters stay in the field.
           if(isChecked){  
              //显示密码  
              activity.pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());  
           }else{  
              //隐藏密码  
              activity.pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());  
           }  
    }
}
