/*
 * Home list of meetings read from the local database zzb.db3. Each resume rebuilds the list and
 * adapter from rows where c0201 is '2', newest b0203 first, and shows an empty view when there are
 * none. The back and menu keys drive MenuActivity's shared sliding menu, and a second back press
 * within two seconds on the main screen exits the app.
 */
package com.pelronor.android.ui.xz;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.pelronor.android.base.BaseActivity;
import com.pelronor.android.ui.xz.model.MeetInfo;
import com.pelronor.core.DbManager;
import com.pelronor.core.db.sql.QueryCondition;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

	DbManager db;

	private List dataList = new ArrayList();

	private ListView listView;

	private LinearLayout emptyView;
	
	private MainListAdapter adapter;

	private LinearLayout backButton;

	private long lastBackTime = 0L;

	@SuppressWarnings("unchecked")
	private void loadData() {
		QueryCondition queryCondition = new QueryCondition();
		queryCondition.setWhere(" c0201='2' order by b0203 desc ");
		// Any query error is ignored, leaving the previous adapter and empty view unchanged.
		try {
			dataList = db.queryList(MeetInfo.class,
					queryCondition);
			setupListView();
			if (dataList.size() > 0)
				emptyView.setVisibility(View.GONE);
			else
				emptyView.setVisibility(View.VISIBLE);
		} catch (Exception e) {
		}
	}

	private void setupListView() {
		adapter = new MainListAdapter(getApplicationContext(), dataList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MainItemClickListener(this));
	}

	@Override
	protected Activity getHostActivity() {
		setContentView(R.layout.xz_main);

		// The same database file that MeetInfomationActivity opens.
		db = DbManager.create(appContext, "zzb.db3", true);

		return this;
	}

	@Override
	protected void initViews() {
		
		listView = (ListView) findViewById(R.id.main_listview);

		emptyView = (LinearLayout) findViewById(R.id.main_list_empty);
		emptyView.setVisibility(View.GONE);

		backButton = (LinearLayout) findViewById(R.id.main_title_left_btn);
	}

	@Override
	protected void initData() {
		backButton.setOnClickListener(new MainMenuToggleListener(this));
	}

	// screen 1 is the main content, screen 0 the menu
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (MenuActivity.slidingMenu.getCurrentScreen() == 1) {
				// Example: a press 1500 ms after the last one exits; a press after 2500 ms only
				// shows the toast again and restarts the two-second window.
				if (System.currentTimeMillis() - lastBackTime > 2000) {
					Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
					lastBackTime = System.currentTimeMillis();

				} else {
					this.finish();
					System.exit(0);
				}
			} else {
				// Back on the menu screen returns to the content instead of exiting.
				MenuActivity.slidingMenu.snapToScreen(1);
			}
		} else if (keyCode == KeyEvent.KEYCODE_MENU
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// The menu key toggles between screens 0 and 1.
			if (MenuActivity.slidingMenu.getCurrentScreen() == 1) {
				MenuActivity.slidingMenu
						.snapToScreen(0);
			} else {
				MenuActivity.slidingMenu.snapToScreen(1);
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		// Handled back and menu presses are consumed.
		return true;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onResume() {
		// Starts from an empty list, so a failed query leaves no old rows in dataList.
		dataList = new ArrayList();
		loadData();
		super.onResume();
	}

}
