/*
 * Caches response strings by URL, keeping the content in a StringStore and the expiry times in an
 * ExpiryMap; a URL is served only while the index still holds it.
 */
package com.pelronor.http;

import com.pelronor.core.util.ExpiryMap;
import com.pelronor.core.util.StringStore;

public class ResponseCache {

	private int maxSize = 1024 * 1024;
	private long expiryMillis = 60 * 1000;
	private StringStore store;
	private ExpiryMap index;

	public ResponseCache(int maxSize, long expiryMillis) {
		// The size can only grow from its 1048576 default: new ResponseCache(1000, 100) keeps
		// 1048576, and because 100 is not above 500 the expiry stays 60000.
		if (maxSize > this.maxSize) {
			this.maxSize = maxSize;
		}

		setExpiryMillis(expiryMillis);

		store = new StringStore(this.maxSize);
		index = new ExpiryMap();
	}

	public String getCached(String url) {
		String result = null;
		if (index.containsKey(url)) {
			result = (String) store.get(url);
		} else {
			store.remove(url);
		}
		return result;
	}

	public void setExpiryMillis(long expiryMillis) {
		if (expiryMillis > 500) {
			this.expiryMillis = expiryMillis;
		}
	}

	public void put(String url, String content, long expiry) {
		if (url == null || content == null)
			return;
		if (expiry < 500) {
			expiry = 500;
		}

		if (store != null) {
			store.remove(url);
			store.put(url, content);
			index.putExpiry(url, Long.valueOf(expiry));
		}
	}
}
