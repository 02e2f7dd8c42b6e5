package com.pelronor.androidpn.client;

/**
 * Log tags of the push client classes.
 */
public class LogTags {
	private static final String PREFIX = "androidpn_";

	public static String makeLogTag(Class cls) {
		// e.g. PushManager.class gives "androidpn_PushManager".
		return PREFIX + cls.getSimpleName();
	}
}
