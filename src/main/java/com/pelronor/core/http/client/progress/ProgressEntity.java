/*
 * Implemented by MultipartEntity, whose writeTo reports to the listener set here.
 */
package com.pelronor.core.http.client.progress;

/**
 * 能在写出时报告进度的请求体.
 */
public interface ProgressEntity {

	void setProgressListener(ProgressListener listener);
}
