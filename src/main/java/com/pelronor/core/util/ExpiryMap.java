/*
 * Stores a deadline per key as the current time plus the given delay. containsKey compares the
 * clock against that deadline, so a key is reported until its deadline and is removed on the first
 * check after it. Putting a key again replaces its deadline.
 */
package com.pelronor.core.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 记录键的过期时间; 过期的键在 containsKey 时被移除.
 */
public class ExpiryMap {

	private final Map<Object, Long> deadlines = new HashMap<Object, Long>();

	/**
	 * 键在 millis 毫秒后过期.
	 */
	public synchronized void putExpiry(String key, Long millis) {
		deadlines.put(key, Long.valueOf(System.currentTimeMillis() + millis.longValue()));
	}

	public synchronized boolean containsKey(Object key) {
		Long deadline = deadlines.get(key);
		if (deadline == null) {
			return false;
		}
		if (System.currentTimeMillis() >= deadline.longValue()) {
			deadlines.remove(key);
			return false;
		}
		return true;
	}
}
