/*
 * Creates one PushConnection together with the singleton instance and returns that same connection
 * on every getConnection call.
 */
package com.pelronor.androidpn.client;

import org.jivesoftware.smack.XMPPConnection;

import stubs.PushConnection;

/**
 * Holds the app's push connection.
 */
public class PushManager {
	public static final PushManager instance = new PushManager();

	private final XMPPConnection connection = new PushConnection();

	private PushManager() {
	}

	public XMPPConnection getConnection() {
		return connection;
	}
}
