package com.pelronor.core.http.client.progress;

/**
 * 传输进度监听; total 未知时为 -1.
 */
public interface ProgressListener {

	/**
	 * current is the running total so far, not the size of the last chunk.
	 */
	void onProgress(long current, long total);
}
