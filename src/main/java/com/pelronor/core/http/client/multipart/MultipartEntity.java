/*
 * Adds progress reporting to the Apache multipart entity. When a listener is set, writeTo wraps
 * the target stream, counts the bytes of every write and reports the running count against
 * getContentLength after each write.
 */
package com.pelronor.core.http.client.multipart;

import com.pelronor.core.http.client.multipart.content.ContentPart;
import com.pelronor.core.http.client.progress.ProgressEntity;
import com.pelronor.core.http.client.progress.ProgressListener;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * multipart/form-data 请求体; 设置了监听器时, writeTo 报告已写出的字节数.
 */
@SuppressWarnings("deprecation")
public class MultipartEntity extends org.apache.http.entity.mime.MultipartEntity implements
		ProgressEntity {

	private ProgressListener listener;

	public void addPart(String name, ContentPart part) {
		super.addPart(name, part);
	}

	public void setProgressListener(ProgressListener listener) {
		this.listener = listener;
	}

	@Override
	public void writeTo(OutputStream outstream) throws IOException {
		// Read once into a local, so the wrapping stream reports to the same listener throughout
		// one write.
		final ProgressListener l = this.listener;
		if (l == null) {
			super.writeTo(outstream);
			return;
		}
		final long total = getContentLength();
		// A one-element array lets the anonymous stream update the count.
		final long[] written = new long[1];
		super.writeTo(new FilterOutputStream(outstream) {
			@Override
			public void write(int b) throws IOException {
				out.write(b);
				written[0]++;
				l.onProgress(written[0], total);
			}

			@Override
			public void write(byte[] b, int off, int len) throws IOException {
				// Overriding the bulk write counts a block once by len. FilterOutputStream's
				// default would pass the block to write(int) one byte at a time.
				out.write(b, off, len);
				written[0] += len;
				l.onProgress(written[0], total);
			}
		});
	}
}
