/*
 * Lazily created singleton that holds one DbManager for the database named "sbt". The Activity and
 * Context overloads share the same static instance, so whichever runs first builds the store, and
 * every later call returns it whatever argument is given.
 */
package com.pelronor.android.managers;

import android.app.Activity;
import android.content.Context;

import com.pelronor.core.DbManager;

/**
 * 内部数据库管理器
 */
public class StorageManager {
	private static StorageManager instance;
	private StorageManager(){}
	
	/**
	 * 使用Activity初始化数据库管理器
	 */
	private StorageManager(Activity activity){
		this.store = DbManager.create(activity,"sbt", false);
	}
	
	/**
	 * 使用Context初始化数据管理器
	 */
	private StorageManager(Context context){
		this.store = DbManager.create(context,"sbt", false);
	}
	
	/**
	 * 使用Activity初始化数据管理器
	 * @param activity 当前Activity
	 * @return 数据管理器实例
	 */
	public static StorageManager getInstance(Activity activity) {
		// An Activity argument selects this overload at compile time, since it is more specific
		// than Context.
		if ( instance == null ) {
			instance = new StorageManager(activity);
		}
		return instance;
	}
	
	/**
	 * 使用Context初始化数据管理器
	 * @param context 当前context
	 * @return 数据管理器实例
	 */
	public static StorageManager getInstance(Context context) {
		if ( instance == null ) {
			instance = new StorageManager(context);
		}
		return instance;
	}
	
	/**
	 * Public and assignable, so callers share and may replace the one store.
	 */
	public DbManager store = null;
	
}
