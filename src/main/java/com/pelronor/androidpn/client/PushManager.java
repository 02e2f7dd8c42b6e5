package com.pelronor.androidpn.client;

import org.a.a.Connection;

/**
 * Holds the app's push connection.
 */
public class PushManager {
	public static final PushManager instance = new PushManager();

	private final Connection connection = new Connection();

	private PushManager() {
	}

	public Connection getConnection() {
		return connection;
	}
}
