/*
 * Base activity for the app's screens. onCreate stores the application context in a static field,
 * binds the DemoMode singleton to it, records the host activity and then calls initViews and
 * initData in that order. setContentView injects annotated views and fetches the StorageManager
 * and SessionManager singletons, so both managers stay null until a subclass calls it. The class
 * also supplies a popup toast, two loading dialogs, string preferences in the same file DemoMode
 * reads, a network check, the app version, and date and time dialogs created under ids 1 and 2.
 */
package com.pelronor.android.base;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelronor.android.config.DemoMode;
import com.pelronor.android.managers.SessionManager;
import com.pelronor.android.managers.StorageManager;
import com.pelronor.android.ui.xz.R;
import com.pelronor.framework.ViewInjector;

import java.util.Calendar;

public abstract class BaseActivity extends Activity {

	protected Button primaryButton = null;
	protected Button secondaryButton = null;
	protected TextView titleView = null;
	
	/**
	 * Session管理器
	 */
	protected SessionManager sessionManager;
	
	protected InputMethodManager inputMethodManager = null;
	
	/**
	 * Set in onCreate from getHostActivity; showPopupToast anchors to its window, so toasts need
	 * onCreate to have run first.
	 */
	private Activity currentActivity = null;
	
	/**
	 * 内部数据库管理器
	 */
	protected StorageManager storageManager = null;
	
	/**
	 * 获取当前Activity
	 * @return 当前Activity
	 */
	protected abstract Activity getHostActivity() ;
	
	/**
	 * Application Context
	 */
	public static Context appContext = null;
	
	/**
	 * Called from onCreate after getHostActivity and before initData; inputMethodManager is still
	 * null during this call and initData.
	 */
	protected abstract void initViews();
	protected abstract void initData();
	
	/**
	 * 返回当前网络是否可用或处于演示模式
	 */
	public static boolean isNetworkAvailable() {
		// Reads the static appContext and the DemoMode instance, both set by onCreate, so it
		// depends on some BaseActivity having been created. In demo mode it returns true without
		// asking ConnectivityManager.
		boolean available = false;
		if (!DemoMode.getInstance().isDemoMode()) {

			ConnectivityManager cm = (ConnectivityManager) appContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			// getActiveNetworkInfo returns null when there is no active network, which counts as
			// unavailable.
			if (info != null && info.isAvailable()) {
				available = true;
			}

		} else {
			available = true;
		}
		return available;
	}
	
	
	/**
	 * 显示提示信息
	 */
	private void showPopupToast(String msg) {
		LayoutInflater inflate = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View popupWindowView = inflate.inflate(R.layout.yh_toast, null, true);
		
		// The fourth argument makes the popup focusable; it appears centered horizontally 70
		// pixels below the top of the host activity's decor view, and tapping its content
		// dismisses it through DismissPopupListener.
		final PopupWindow window = new PopupWindow(popupWindowView,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		window.setOutsideTouchable(true);
        
		TextView text  = (TextView) popupWindowView.findViewById(R.id.toast_show_text);        
		popupWindowView.setOnClickListener(new DismissPopupListener(this, window));
		
		text.setText(msg);
		// PopupWindow uses its background when dispatching outside touches, so this empty drawable
		// goes with setOutsideTouchable(true).
		window.setBackgroundDrawable(new BitmapDrawable());
		// 设置动画效果
		window.setAnimationStyle(R.style.PopupAnimation);
		// 设置显示的位置
		window.showAtLocation(currentActivity.getWindow().getDecorView(),
				Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 70);
		// 刷新状态
		window.update();
	}
	/**
	 * 获取当前应用的版本号
	 */
	public static String getAppVersion() {
		// Returns an empty string when versionName is null or empty or when the package lookup
		// throws.
		String version = "";
		try {
			PackageInfo pi = appContext.getPackageManager().getPackageInfo(
					appContext.getPackageName(), 0);
			version = pi.versionName;
			if (version == null || version.length() <= 0) {
				return "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}
	/**
	 * 创建ProgressDialog
	 */
	protected Dialog createProgressDialog(String message, int textColor) {
		// textColor is a color resource id resolved through getResources; the dialog is only
		// built, and the caller decides when to show it.
		View view = View.inflate(BaseActivity.this, R.layout.yh_dialog, null);
		
		TextView textView = (TextView)view.findViewById(R.id.yh_dialog_text);
		textView.setText(message);
		textView.setTextColor(getResources().getColor(textColor));
		ProgressBar progress = (ProgressBar) view.findViewById(R.id.progress);
		progress.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_loading));
		progress.setIndeterminate(true);
		Dialog dialog = new Dialog(this, R.style.selectorDialog);
		dialog.setContentView(view);
		return dialog;
	}
	/**
	 * 显示提示信息
	 */
	public void showToast(String msg) {
		showPopupToast( msg );
	}
	
	/**
	 * 保存信息到系统SharedPrefernece
	 * @param preferenceKey 配置文件Key
	 * @param preferenceValue 配置文件Value
	 */
	public void putPreference(String preferenceKey , String preferenceValue) {
		// Shares a file with DemoMode's "demo" flag; commit writes synchronously before returning.
		SharedPreferences preference = getSharedPreferences("com.pelronor.xz.mobile.sharedpreferences",MODE_PRIVATE);
		SharedPreferences.Editor edit = preference.edit(); 
		edit.putString(preferenceKey,preferenceValue);
		edit.commit();
	}
	
	/**
	 * 获取配置信息
	 * @param key 配置文件Key
	 * @return 配置文件Value
	 */
	protected String getPreference(String key){
		SharedPreferences preference = getSharedPreferences(
				"com.pelronor.xz.mobile.sharedpreferences", MODE_PRIVATE);
		// A missing key yields an empty string, never null.
		return preference.getString(key,"");
	}
	
	/**
	 * 创建ProgressDialog
	 */
	protected Dialog createLoadingDialog() {
		// Uses the same layout and indeterminate spinner as createProgressDialog but leaves the
		// text as the layout defines it.
		View view = View.inflate(BaseActivity.this, R.layout.yh_dialog, null);
		Dialog dialog = new Dialog(this, R.style.selectorDialog);

		TextView textView = (TextView)view.findViewById(R.id.yh_dialog_text);
		
		ProgressBar progress = (ProgressBar) view.findViewById(R.id.progress);
		progress.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_loading));
		progress.setIndeterminate(true);
		dialog.setContentView(view);
		return dialog;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Application Context
		appContext = getApplicationContext();
		// Creates or rebinds the DemoMode singleton, so later getInstance() calls without a
		// context, such as in isNetworkAvailable, have a context to read from.
		DemoMode.getInstance(appContext);
		super.onCreate(savedInstanceState);
		currentActivity = getHostActivity();
		
		initViews();
		initData();
	
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	
	}
	
	/**
	 * 创建日期选择控件
	 */
	@Override
	protected Dialog onCreateDialog(int id, final Bundle args) {
		Dialog dialog = null;
		final Calendar c = Calendar.getInstance();
		// Id 1 gives a date picker set to today, id 2 a 12-hour time picker set to the current
		// hour and minute; any other id returns null.
		switch (id) {
		case 1:
			DatePickerDialog datePickerDialog = new DatePickerDialog(this,
					new ActivityDateListener(this,args), c
							.get(Calendar.YEAR), c.get(Calendar.MONTH), c
							.get(Calendar.DAY_OF_MONTH));
			dialog = datePickerDialog;
			break;
		case 2:
			TimePickerDialog timePickerDialog = new TimePickerDialog(this,
					new ActivityTimeListener(this), c
							.get(Calendar.HOUR_OF_DAY), c
							.get(Calendar.MINUTE), false);
			dialog = timePickerDialog;
			break;
		default:
			break;
		}
		
		return dialog;
		
	}

	/**
	 * A shown dialog is kept and shown again, so the date listener takes this call's args.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {
		super.onPrepareDialog(id, dialog, args);
		// Only the date dialog needs rebinding, since the time listener takes no arguments.
		if (id == 1) {
			((DatePickerDialog) dialog).setOnDateSetListener(new ActivityDateListener(this, args));
		}
	}

	/**
	 * 注册Activity中的所有组件
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Injection runs after super.setContentView so the layout's views exist; the manager
		// singletons are created on the first call and reused after that.
		ViewInjector.inject(BaseActivity.this);
		/**
		 * 初始化数据库管理及Session管理
		 */
		storageManager = StorageManager.getInstance( this );
		sessionManager = SessionManager.getInstance( this );
	}
	
	
	
}
