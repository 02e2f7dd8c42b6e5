package com.pelronor.framework;

import android.app.Activity;

/**
 * Session客户端; SessionManager keeps the one made for the first Activity.
 */
public class SessionClient {

	/**
	 * Each call makes a new instance.
	 */
	public static SessionClient create(Activity activity) {
		return new SessionClient();
	}
}
