/*
 * Shows the user's name and a fixed photo inside MenuActivity's right pane, with a menu-toggle
 * title button and a logout button wired to listeners that receive this activity. Back and Menu
 * drive MenuActivity's shared sliding menu as the other embedded screens do. Back on screen 1
 * exits after a second press within 2000 ms and otherwise returns to screen 1; Menu flips between
 * screens 0 and 1.
 */
package com.pelronor.android.ui.xz;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelronor.android.base.BaseActivity;
import com.pelronor.android.ui.xz.util.AppState;
import com.pelronor.android.ui.xz.util.CircularImage;

public class PersonActivity extends BaseActivity{
	private LinearLayout titleLeftBtn;
	private TextView username;
	private LinearLayout loginBtn;
	private CircularImage photo;
	private long lastBackTime=0;
	@Override
	protected Activity getHostActivity() {
		setContentView(R.layout.xz_person);
		return this;
	}

	@Override
	protected void initViews() {
		titleLeftBtn=(LinearLayout) findViewById(R.id.person_title_left_btn);
		loginBtn=(LinearLayout) findViewById(R.id.person_login_btn);
		username=(TextView) findViewById(R.id.person_username);
		// The name is read from AppState once, when the views are bound.
		username.setText(AppState.userName);
		photo=(CircularImage) findViewById(R.id.person_photo);
		photo.setImageResource(R.drawable.photo);
	}

	@Override
	protected void initData() {
		titleLeftBtn.setOnClickListener(new PersonMenuToggleListener(this));
		loginBtn.setOnClickListener(new LogoutClickListener(this));
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// MenuActivity.slidingMenu is static, so this needs a MenuActivity to have set it.
			if (MenuActivity.slidingMenu.getCurrentScreen() == 1) {
				long currentTime=System.currentTimeMillis();
				if(currentTime-lastBackTime>2000){
					Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
					lastBackTime=System.currentTimeMillis();
				}
				else{
					finish();
					System.exit(0);
				}
			} else {
				MenuActivity.slidingMenu.snapToScreen(1);
			}
			flag = true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (MenuActivity.slidingMenu.getCurrentScreen() == 1) {
				MenuActivity.slidingMenu.snapToScreen(0);
			} else {
				MenuActivity.slidingMenu.snapToScreen(1);
			}
			flag=true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
}
