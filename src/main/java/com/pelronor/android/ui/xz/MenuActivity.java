/*
 * Hosts a sliding menu whose right side embeds one child activity at a time, started through the
 * LocalActivityManager and shown by its decor view. The shared AppState.currentMenu picks the
 * starting tab (1 person, 2 main, any other value manage) and is updated on each menu click.
 * Person and manage need a logged-in user, so an empty userId sends the user to LoginActivity and
 * finishes this activity. resetTabStyles greys every entry before the chosen one is highlighted.
 * slidingMenu is static, and the embedded activities read and move it from their own key handlers.
 */
package com.pelronor.android.ui.xz;

import android.app.ActivityGroup;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelronor.android.ui.xz.util.AppState;
import com.pelronor.android.ui.xz.util.CircularImage;
import com.pelronor.android.ui.xz.util.SlidingMenuView;

public class MenuActivity extends ActivityGroup implements View.OnClickListener {
	/**
	 * Replaced on each onCreate. Other activities in the package call getCurrentScreen and
	 * snapToScreen on it, so it holds a view only after a MenuActivity has been created.
	 */
	public static SlidingMenuView slidingMenu;
	/**滑动页面右侧布局文件*/
	private ViewGroup rightLayout;
	private LinearLayout personLayout;
	private TextView personText;
	private CircularImage personPhoto;
	private LinearLayout mainLayout;
	private ImageButton mainImg;
	private TextView mainText;
	private LinearLayout manageLayout;
	private ImageButton manageImg;
	private TextView manageText;
	private long lastBackTime=0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xz_menu);
		slidingMenu = (SlidingMenuView) findViewById(R.id.main_menu_view);
		// The right container is looked up inside the sliding view; every tab switch empties it
		// and adds the new child's decor view.
		rightLayout = (ViewGroup) slidingMenu.findViewById(R.id.home_right_layout);
		initViews();
	}

	/**初始化控件*/
	private void initViews(){
		personLayout=(LinearLayout) findViewById(R.id.home_left_person_layout);
		personText=(TextView)findViewById(R.id.home_left_person_text);
		
		mainLayout=(LinearLayout) findViewById(R.id.home_left_main_layout);
		mainImg=(ImageButton) findViewById(R.id.home_left_main_img);
		mainText=(TextView)findViewById(R.id.home_left_main_text);
		
		manageLayout=(LinearLayout) findViewById(R.id.home_left_manage_layout);
		manageImg=(ImageButton) findViewById(R.id.home_left_manage_img);
		manageText=(TextView)findViewById(R.id.home_left_manage_text);
		
		// An empty userId means logged out, and the person entry then reads 未登录 instead of the
		// user name.
		if(AppState.userId.equals("")){
			personText.setText("未登录");
		}
		else{
			personText.setText(AppState.userName);
		}
		personPhoto= (CircularImage)findViewById(R.id.home_left_person_photo);
		personPhoto.setImageResource(R.drawable.user);
		personLayout.setOnClickListener(this);
		mainLayout.setOnClickListener(this);
		manageLayout.setOnClickListener(this);
		rightLayout.setOnClickListener(this);

		// All entries are greyed first, so only the branch below that embeds a tab highlights
		// anything.
		resetTabStyles();
		//进入当前SlidingMenu中选中的页面
		if(AppState.currentMenu==1){
			// Without a login, the person tab goes straight to LoginActivity and closes the menu,
			// with no toast, unlike the manage branch.
			if(AppState.userId.equals("")){
				Intent intent=new Intent(this,LoginActivity.class);
				this.startActivity(intent);
				finish();
			}
			else{
				personLayout.setBackgroundResource(R.drawable.tab_on);
				personText.setTextColor(getResources().getColor(R.color.col_white));
				Intent intent=new Intent(this,PersonActivity.class);
				// The child's window decor view replaces whatever the right container held.
				Window window=getLocalActivityManager().startActivity(PersonActivity.class.getName(), intent);
		        View view=window.getDecorView();
		        rightLayout.removeAllViews();
		        rightLayout.addView(view);
			}
		}
		else if(AppState.currentMenu==2){
			mainLayout.setBackgroundResource(R.drawable.tab_on);
			mainImg.setBackgroundResource(R.drawable.home_white);
			mainText.setTextColor(getResources().getColor(R.color.col_white));
			Intent intent=new Intent(this,MainActivity.class);
			Window window=getLocalActivityManager().startActivity(MainActivity.class.getName(), intent);
	        View view=window.getDecorView();
	        rightLayout.removeAllViews();
	        rightLayout.addView(view);
		}
		else{
			if(AppState.userId.equals("")){
				Toast.makeText(this, "进入下载管理请先登录", Toast.LENGTH_SHORT).show();
				Intent intent=new Intent(this,LoginActivity.class);
				this.startActivity(intent);
				finish();
			}
			else{
				manageLayout.setBackgroundResource(R.drawable.tab_on);
				manageImg.setBackgroundResource(R.drawable.download_white);
				manageText.setTextColor(getResources().getColor(R.color.col_white));
				Intent intent=new Intent(this,MeetManageActivity.class);
				Window window=getLocalActivityManager().startActivity(MeetManageActivity.class.getName(), intent);
		        View view=window.getDecorView();
		        rightLayout.removeAllViews();
		        rightLayout.addView(view);
			}
		}
		
	}
	
	/**切换页面*/
	private void switchTab(Class tab){
		// LoginActivity is started as a separate activity and this one finishes. Any other class
		// is embedded on the right, and the menu snaps to screen 1 to show it.
		if(tab.equals(LoginActivity.class)){
			Intent intent=new Intent(this,tab);
			this.startActivity(intent);
			finish();
		}
		else{
			Intent intent=new Intent(this,tab);
			Window window=getLocalActivityManager().startActivity(tab.getName(), intent);
	        View view=window.getDecorView();
	        rightLayout.removeAllViews();
	        rightLayout.addView(view);
			/** 切换页面，关闭Sliding*/
			slidingMenu.snapToScreen(1);
		}
	}
	
	/**所有SlidingMenu Tab重置，在进入页面时确定是否为选中状态*/
	private void resetTabStyles(){
		personLayout.setBackgroundResource(R.drawable.administrationbg);
		personText.setTextColor(Color.parseColor("#999999"));
		
		mainLayout.setBackgroundResource(R.drawable.administrationbg);
		mainImg.setBackgroundResource(R.drawable.home_grey);
		mainText.setTextColor(Color.parseColor("#999999"));
		
		manageLayout.setBackgroundResource(R.drawable.administrationbg);
		manageImg.setBackgroundResource(R.drawable.download_grey);
		manageText.setTextColor(Color.parseColor("#999999"));
	}

	@Override
	public void onClick(View v) {
		// Each branch stores the chosen menu in AppState first, so a MenuActivity created later
		// starts on that tab.
		switch(v.getId()){
			/**个人操作*/
		case R.id.home_left_person_layout:
			AppState.currentMenu=1;
			if(AppState.userId.equals("")){
				Intent intent=new Intent(this,LoginActivity.class);
				this.startActivity(intent);
				finish();
			}
			else{
				resetTabStyles();
				personLayout.setBackgroundResource(R.drawable.tab_on);
				personText.setTextColor(getResources().getColor(R.color.col_white));
				switchTab(PersonActivity.class);
			}
			break;
			/**主页操作*/
		case R.id.home_left_main_layout:
			// Main is the one tab that needs no login.
			AppState.currentMenu=2;
			resetTabStyles();
			mainLayout.setBackgroundResource(R.drawable.tab_on);
			mainImg.setBackgroundResource(R.drawable.home_white);
			mainText.setTextColor(getResources().getColor(R.color.col_white));
			switchTab(MainActivity.class);
			break;
			/**下载管理*/
		case R.id.home_left_manage_layout:
			AppState.currentMenu=3;
			if(AppState.userId.equals("")){
				Toast.makeText(this, "进入下载管理请先登录", Toast.LENGTH_SHORT).show();
				Intent intent=new Intent(this,LoginActivity.class);

				this.startActivity(intent);
				finish();
			}
			else{
				resetTabStyles();
				manageLayout.setBackgroundResource(R.drawable.tab_on);
				manageImg.setBackgroundResource(R.drawable.download_white);
				manageText.setTextColor(getResources().getColor(R.color.col_white));
				switchTab(MeetManageActivity.class);
			}
			break;
		}
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Back on screen 1 exits only when pressed within 2000 ms of the previous toast, and since
		// lastBackTime starts at 0 the first press always shows the toast. On any other screen
		// Back returns to screen 1, and Menu flips between screens 0 and 1.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (slidingMenu.getCurrentScreen() == 1) {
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
				slidingMenu.snapToScreen(1);
			}
			flag = true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (slidingMenu.getCurrentScreen() == 1) {
				slidingMenu.snapToScreen(0);
			} else {
				slidingMenu.snapToScreen(1);
			}
			flag=true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

}
