/*
 * ActivityGroup counterpart of BaseActivity with the same lifecycle: onCreate stores the
 * application context, binds DemoMode, records the host activity and calls initViews then
 * initData. setContentView injects views and fetches the StorageManager and SessionManager
 * singletons. Its static appContext is a separate field from BaseActivity's.
 */
package com.pelronor.android.base;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.pelronor.android.config.DemoMode;
import com.pelronor.android.managers.SessionManager;
import com.pelronor.android.managers.StorageManager;
import com.pelronor.framework.ViewInjector;

import java.util.Calendar;

public abstract class BaseGroupActivity extends ActivityGroup {

	protected Button primaryButton = null;
	protected Button secondaryButton = null;
	protected TextView titleView = null;
	protected SessionManager sessionManager;
	protected InputMethodManager inputMethodManager = null;
	
	private Activity currentActivity = null;
	
	protected StorageManager storageManager = null;
	
	/**
	 * 获取当前Activity 
	 */
	protected abstract Activity getHostActivity() ;
	
	
	/**
	 * Application Context
	 */
	protected static Context appContext = null;
	
	protected abstract void initViews();
	
	protected abstract void initData();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Application Context
		appContext = getApplicationContext();
		DemoMode.getInstance(appContext);
		super.onCreate(savedInstanceState);
		currentActivity = getHostActivity();
		
		initViews();
		initData();
	
		// Assigned after initViews and initData, so it is null inside them.
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	
	}
	
	
	/**
	 * 创建日期选择控件
	 */
	@Override
	protected Dialog onCreateDialog(int id, final Bundle args) {
		Dialog dialog = null;
		final Calendar c = Calendar.getInstance();
		// Id 1 builds a date picker at today's date, id 2 a 12-hour time picker at the current
		// time; other ids yield null.
		switch (id) {
		case 1:
			DatePickerDialog datePickerDialog = new DatePickerDialog(this,
					new GroupDateListener(this,args), c
							.get(Calendar.YEAR), c.get(Calendar.MONTH), c
							.get(Calendar.DAY_OF_MONTH));
			dialog = datePickerDialog;
			break;
		case 2:
			TimePickerDialog timePickerDialog = new TimePickerDialog(this,
					new GroupTimeListener(this), c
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
		if (id == 1) {
			((DatePickerDialog) dialog).setOnDateSetListener(new GroupDateListener(this, args));
		}
	}

	/**
	 * 注册Activity中的所有组件
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Runs after the layout is set so injected views can be found; both managers are shared
		// singletons.
		ViewInjector.inject(BaseGroupActivity.this);
		/**
		 * 初始化数据库管理及Session管理
		 */
		storageManager = StorageManager.getInstance( this );
		sessionManager = SessionManager.getInstance( this );
	}
}
