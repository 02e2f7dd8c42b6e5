/*
 * Singleton that answers whether the app runs in demo mode by reading the boolean "demo" from the
 * shared preferences file, with false as the default. getInstance(Context) creates the instance on
 * its first call and replaces its context on every call; getInstance() returns null until that has
 * happened.
 */
package com.pelronor.android.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

/**
 * 设置当前是否是演示模式
 */
public class DemoMode {

	private static ArrayList cachedList = new ArrayList();
	private static String cachedValueA = "";

	private static String cachedValueB = "";

	private static String cachedValueC = "";

	private static String cachedValueD = null;

	private static DemoMode instance = null;

	private Context context = null;

	public DemoMode(Context context) {
		this.context = context;

	}

	/**
	 * 获取当前实例
	 */
	public static DemoMode getInstance() {
		return instance;
	}

	/**
	 * 获取当前实例
	 * 
	 * @param context
	 * @return DemoModeInstance
	 */
	public static DemoMode getInstance(Context context) {
		if (instance == null) {
			instance = new DemoMode(context);
		}
		instance.context = context;
		return instance;
	}

	/**
	 * 返回当前是否是演示模式
	 */
	public boolean isDemoMode() {
		SharedPreferences settings = context.getSharedPreferences(
				"com.pelronor.xz.mobile.sharedpreferences", Context.MODE_PRIVATE);
		return settings.getBoolean("demo", false);
	}

}
