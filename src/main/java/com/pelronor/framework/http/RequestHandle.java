package com.pelronor.framework.http;

import org.apache.http.client.methods.HttpRequestBase;

/**
 * 一次下载的句柄; cancel() 停止下载, 之后不再回调 onResult.
 */
public class RequestHandle {

	private volatile boolean cancelled;
	private volatile HttpRequestBase request;

	public void cancel() {
		cancelled = true;
		// Read the volatile field once so a concurrent setRequest cannot swap it between the check
		// and abort().
		HttpRequestBase r = request;
		if (r != null) {
			try {
				r.abort();
			} catch (RuntimeException e) {
				// httpclient may refuse an abort that races its own connection release; the
				// download loop stops on the flag all the same.
			}
		}
	}

	public boolean isCancelled() {
		return cancelled;
	}

	/**
	 * 由 HttpHelper 在发出请求前调用; 已取消时立即中止.
	 */
	public void setRequest(HttpRequestBase request) {
		this.request = request;
		// Covers a cancel() that came before the request was set, which would otherwise run
		// unaborted.
		if (cancelled) {
			request.abort();
		}
	}
}
