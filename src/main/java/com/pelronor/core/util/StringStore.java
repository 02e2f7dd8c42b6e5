/*
 * Caps the total number of characters across all values, not the number of entries. put first
 * removes any old value for the key so its length is not counted twice, then evicts from the least
 * recently used end until the total fits.
 */
package com.pelronor.core.util;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 按字符总数限制大小的字符串存储, 超出时淘汰最久未用的条目.
 */
public class StringStore {

	private final int maxSize;
	private int size;
	/**
	 * accessOrder 为 true: 迭代从最久未用的条目开始.
	 */
	private final LinkedHashMap<String, String> map = new LinkedHashMap<String, String>(16, 0.75f, true);

	public StringStore(int maxSize) {
		this.maxSize = maxSize;
	}

	/**
	 * With accessOrder, a get counts as a use and moves the key to the most recent end.
	 */
	public synchronized Object get(String key) {
		return map.get(key);
	}

	public synchronized void put(String key, String value) {
		remove(key);
		map.put(key, value);
		size += value.length();
		Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
		// Eviction can remove the entry just put, so a value longer than maxSize leaves the store
		// empty with size 0. For example, with maxSize 5, putting "abcd" and then "xy" evicts
		// "abcd" and leaves size 2.
		while (size > maxSize && it.hasNext()) {
			size -= it.next().getValue().length();
			it.remove();
		}
	}

	public synchronized void remove(String key) {
		String old = map.remove(key);
		if (old != null) {
			size -= old.length();
		}
	}
}
