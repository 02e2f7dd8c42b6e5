/*
 * Lists meetings stored in a local database by download state, and lets the user download a
 * meeting or delete a selection of them. Setup is split over BaseActivity's hooks: getHostActivity
 * sets the layout, loading dialog, database and window manager; initViews binds views and requests
 * meeting data; initData wires the tab, select-all and delete listeners, each given this activity.
 * Those listeners and callbacks work through the package-private fields and methods here.
 * selectedList drives the bottom bar and its delete count, and deleteSelected removes files and
 * rows, then reloads the list for the current tab.
 */
package com.pelronor.android.ui.xz;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelronor.core.DbManager;
import com.pelronor.core.db.sql.QueryCondition;
import com.pelronor.core.exception.DbException;
import com.pelronor.android.base.BaseActivity;
import com.pelronor.android.managers.RequestSender;
import com.pelronor.android.ui.xz.model.MeetInfo;
import com.pelronor.android.ui.xz.model.MeetFile;
import com.pelronor.android.ui.xz.util.AppState;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 下载管理主页面，处理未下载，下载中，已下载的显示
 *
 */
public class MeetManageActivity extends BaseActivity{
	private ListView listView;
	LinearLayout emptyLayout;
	private LinearLayout titleLeftBtn;
	private TextView centerBtnLeft;
	private TextView centerBtnMid;
	private TextView centerBtnRight;
	RelativeLayout bottomBar;
	private TextView bottomLeft;
	TextView bottomRight;
	TextView centerTvLeft;
	TextView centerTvMid;
	TextView centerTvRight;
	WindowManager windowManager;
	DbManager dbManager;
	private long lastBackTime=0;
	/**
	 * Shared by showMeetsByState and deleteSelected; each of those calls builds a new condition
	 * here.
	 */
	QueryCondition query;
	/**显示中的列表数据*/
	List meetList=new ArrayList();
	
	/**选中的会议*/
	List selectedList=new ArrayList();
	
	/**当前列表的类型 未下载、未完成、已完成*/
	int currentTab=1,otherTab=2;
	/**
	 * Built lazily by textWidth and reused for every measurement.
	 */
	private Paint paint;
	MeetListAdapter adapter;
	Dialog dialog;
	@Override
	protected Activity getHostActivity() {
		setContentView(R.layout.xz_manage_main);
		dialog=super.createLoadingDialog();
		dbManager=DbManager.create(appContext, "zzb.db3", true);
		windowManager=(WindowManager) getSystemService(WINDOW_SERVICE);
		return this;
	}
	@Override
	protected void initViews() {
		listView=(ListView) findViewById(R.id.manage_listview);
		emptyLayout=(LinearLayout) findViewById(R.id.manage_list_empty);
		
		titleLeftBtn=(LinearLayout) findViewById(R.id.manage_title_left_btn);
		
		centerBtnLeft=(TextView) findViewById(R.id.manage_center_btn_left);
		centerBtnMid=(TextView) findViewById(R.id.manage_center_btn_mid);
		centerBtnRight=(TextView) findViewById(R.id.manage_center_btn_right);
		
		centerTvLeft=(TextView) findViewById(R.id.manage_center_tv_left);
		centerTvMid=(TextView) findViewById(R.id.manage_center_tv_mid);
		centerTvRight=(TextView) findViewById(R.id.manage_center_tv_right);
		
		bottomBar=(RelativeLayout) findViewById(R.id.manage_bottom_bar);
		bottomLeft=(TextView) findViewById(R.id.manage_bottom_left);
		bottomRight=(TextView) findViewById(R.id.manage_bottom_right);
		
		emptyLayout.setVisibility(View.GONE);
		
		// Meeting data is requested as soon as the views are bound; the reply goes to a
		// LoadCallback holding this activity.
		requestMeetingData();
	}


	@Override
	protected void initData() {
		titleLeftBtn.setOnClickListener(new ManageMenuToggleListener(this));
		centerBtnLeft.setOnClickListener(new ManageTabNewListener(this));
		centerBtnMid.setOnClickListener(new ManageTabDownloadListener(this));
		centerBtnRight.setOnClickListener(new ManageTabFinishedListener(this));
		bottomLeft.setOnClickListener(new SelectAllListener(this));
		bottomRight.setOnClickListener(new DeleteClickListener(this));
	}
	/**确定文字宽度*/
	final float textWidth(TextView view){
		if(paint==null){
			paint=new Paint();
		}
		// The shared Paint takes each view's text size before measuring, so the width matches that
		// view's font size.
		paint.setTextSize(view.getTextSize());
		String text=view.getText()+"";
		return paint.measureText(text);
	}
	
	
	/**加载会议资料*/
	final void requestMeetingData() {
		RequestSender.getInstance(appContext).callService("getMeetingData", null, new LoadCallback(this));
	}

	/**创建列表适配器并绑定到列表*/
	final void initAdapter() {
		// showMeetsByState calls adapter.setData, so this must have run before any state is shown.
		adapter=new MeetListAdapter(this, appContext, meetList);
		listView.setAdapter(adapter);
	}

	final void showMeetsByState(String state){
			query=new QueryCondition();
			// The state value is quoted with single quotes doubled, so a quote inside it stays part
			// of the literal; the result is ordered by b0203.
			query.setWhere(" c0201 = '"+escapeSqlLiteral(state)+"' order by b0203  ");
			try {
				// meetList is replaced by the query result and passed to the adapter; the empty
				// view shows only for zero rows. Exceptions are swallowed, so a failed query
				// leaves the previous list on screen.
				meetList=dbManager.queryList(MeetInfo.class,query);
				adapter.setData(meetList);
				emptyLayout.setVisibility(View.GONE);
				adapter.notifyDataSetChanged();
				if(meetList.size()==0){
					emptyLayout.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
			}
	}
	

	/**新建下载任务*/
	final void downloadMeet(MeetInfo entity,LinearLayout actionView,TextView stateText,TextView percentText){
		// Without mounted external storage only a toast is shown, and nothing is saved or started.
		String state=Environment.getExternalStorageState();
		if(state.equals(Environment.MEDIA_MOUNTED)){
			File dir=new File(AppState.downloadDir); 
			if(!dir.exists()) dir.mkdirs();
			saveMeetRecord(entity);//将记录插入到数据库中
			// The task receives this row's views so it can show progress and state in place.
			new DownloadTask(this, this, entity, actionView, stateText,percentText).start();
		}
		else{
			showToast("非常抱歉未检测到你手机里的存储卡设备。");
		}
	}

	/**保存新建的记录*/
	private void saveMeetRecord(MeetInfo entity){
		// State 1 is set before the lookup, so both the insert and the update store it. Zero rows
		// matching the meet id insert the entity; one or more matching rows are updated with it.
		// Database errors are only printed.
		entity.setDownloadState("1");
		QueryCondition query=new QueryCondition();
		query.setWhere(" b0201 = '"+escapeSqlLiteral(entity.getMeetId())+"'");
		try {
			List obj=dbManager.queryList(MeetInfo.class, query);
			if(obj.size()==0){
				dbManager.insert(entity);
			}
			else{
				dbManager.update(entity,query);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**选中下载列表中的会议*/
	final void toggleSelection(MeetInfo entity,ImageView iv){
		if(selectedList.contains(entity)){
			selectedList.remove(entity);
		}
		else{
			selectedList.add(entity);
		}
		// The bar is visible exactly while something is selected; with three chosen the button
		// reads 删除(3).
		if(selectedList.size()>0){
			bottomBar.setVisibility(View.VISIBLE);
			bottomRight.setText("删除("+selectedList.size()+")");
		}
		else{
			bottomBar.setVisibility(View.GONE);
		}
		adapter.notifyDataSetChanged();
	}
	
	/**删除选中的会议信息*/
	final void deleteSelected(){
		// For each selected meeting, its files and folders are removed from disk first, then its
		// MeetInfo and MeetFile rows, all matched by b0201.
		for(Object obj:selectedList){
			MeetInfo entity=(MeetInfo) obj;
			query=new QueryCondition();
			query.setWhere(" b0201 = '"+escapeSqlLiteral(entity.getMeetId())+"' ");
			try {
				List l=dbManager.queryList(MeetFile.class, query);
				for (Iterator iteratorFile = l.iterator(); iteratorFile.hasNext();) { 
					MeetFile meetFileEntity = (MeetFile) iteratorFile.next(); 
					String fileName=meetFileEntity.getFileName();
					File f=new File(fileName);
					// Both the file path and the folder path of every MeetFile row are removed,
					// folders with their contents.
					deleteRecursively(f);
					
					String folderPath=meetFileEntity.getFolderPath();
					File f2=new File(folderPath);
					deleteRecursively(f2);
				}
				dbManager.delete(MeetInfo.class, query);
				dbManager.delete(MeetFile.class, query);
			} catch (DbException e) {
				e.printStackTrace();
			}
			
		}
		// After deletion the selection is emptied and the list reloads: tab 2 shows state "1"
		// rows, any other tab shows state "2" rows.
		selectedList=new ArrayList();
		if(currentTab==2){
			showMeetsByState("1");
		}
		else{
			showMeetsByState("2");
		}
		bottomBar.setVisibility(View.GONE);
	}
	
	/**转义SQL字符串常量中的单引号*/
	private static String escapeSqlLiteral(Object value) {
		// Example: O'Neil becomes O''Neil, and a null value becomes the text null.
		return String.valueOf(value).replace("'", "''");
	}

	/**删除文件夹下的文件*/
	private boolean deleteRecursively(File file) {
		// Children are deleted first, since a directory must be empty before File.delete succeeds.
		// The first failure returns false at once and leaves the remaining entries; a path that
		// does not exist also yields false.
		if (file.isDirectory()) {
 			String[] children = file.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteRecursively(new File(file, children[i]));
				if (!success) {
 					return false;
				}
			}
		}
		return file.delete();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Only the key-down action of Back and Menu is handled.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Screen 1 of MenuActivity's static sliding menu is the content screen. There, Back
			// asks for a second press to exit the whole process; on any other screen it snaps back
			// to screen 1.
			if (MenuActivity.slidingMenu.getCurrentScreen() == 1) {
				long currentTime=System.currentTimeMillis();
				// lastBackTime starts at 0, so the first press always shows the toast. Presses at
				// t and t+1500 ms exit, while a gap of 2500 ms only shows the toast again and
				// restarts the window.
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
				// Menu flips between screen 1 and screen 0.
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


}
