/*
 * Lazily created singleton holding a SessionClient. The client is built from the first activity
 * passed to getInstance, and later calls return the same instance whatever activity they pass.
 */
package com.pelronor.android.managers;

import android.app.Activity;

import com.pelronor.framework.SessionClient;

/**
 * Session管理器
 */
public class SessionManager {
	private static SessionManager instance;
	
	private SessionManager(){}
	
	/**
	 * 使用Activity初始化Session管理器
	 */
	private SessionManager(Activity activity) {
		// SessionClient.create runs only here, once for the whole process.
		this.client = SessionClient.create(activity);
	}
	
	/**
	 * 使用Activity初始化Session管理器
	 * @param activity 当前Activity
	 * @return Session管理器实例
	 */
	public static SessionManager getInstance(Activity activity) {
		if (instance == null){
			instance = new SessionManager(activity);
		}
		return instance;
	}
	
	/**
	 * 当前session client
	 */
	public SessionClient client;
}
