/*
 * Login screen. It prefills the last saved login name and wires the title back button, the
 * password-visibility checkbox and the login button to their listeners. Logging in sends the
 * userLogin service with a LoginCallback that holds this activity. Pressing back returns to
 * MenuActivity instead of closing the app.
 */
package com.pelronor.android.ui.xz;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pelronor.android.base.BaseActivity;
import com.pelronor.android.managers.RequestSender;
import com.pelronor.android.ui.xz.util.AppState;
import com.pelronor.http.RequestParams;

public class LoginActivity extends BaseActivity {

	private LinearLayout titleBackButton;
	EditText usernameEdit;

	EditText pwdEdit;

	private CheckBox pwdCheckBox;

	private LinearLayout buttonLayout;

	String savedLoginName;

	String password;
	
	Dialog progressDialog;

	/**
	 * The reply goes to LoginCallback, which is built with this activity.
	 */
	void userLogin(RequestParams condition) {
		RequestSender.getInstance(appContext).callService("userLogin", condition,
				new LoginCallback(this));
	}

	@Override
	protected Activity getHostActivity() {
		// Sets the layout and reads the saved name here; initViews needs both, for findViewById
		// and for prefilling the field.
		setContentView(R.layout.xz_login);
		progressDialog = createLoadingDialog();
		savedLoginName = getPreference("loginname");
		return this;
	}

	@Override
	protected void initViews() {
		titleBackButton = (LinearLayout) findViewById(R.id.login_title_left_btn);
		usernameEdit = (EditText) findViewById(R.id.login_username_et);
		pwdEdit = (EditText) findViewById(R.id.login_pwd_et);
		pwdCheckBox = (CheckBox) findViewById(R.id.login_pwd_cb);
		buttonLayout = (LinearLayout) findViewById(R.id.login_btn_lay);
		
		usernameEdit.setText(savedLoginName);
	}

	@Override
	protected void initData() {
		titleBackButton.setOnClickListener(new LoginMenuListener(this));
		
		pwdCheckBox.setOnCheckedChangeListener(new PasswordVisibleListener(
				this));
		
		buttonLayout.setOnClickListener(new LoginClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 ignores auto-repeats from a held key. It sets menu 2 before opening
		// MenuActivity and then finishes; returning false leaves the event unconsumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			AppState.currentMenu = 2;
			Intent intent = new Intent(this, MenuActivity.class);
			startActivity(intent);
			this.finish();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Keeps the soft keyboard hidden each time the screen comes back.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}
	
}
