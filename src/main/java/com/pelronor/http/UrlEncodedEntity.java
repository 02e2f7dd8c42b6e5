/*
 * A repeatable form body that encodes its parameter list into bytes once and serves them from
 * memory. The dirty flag gates encode: the list constructor encodes at once, while the other
 * constructors defer encoding to the first getContent, getContentLength or writeTo call. After
 * that the bytes are fixed, so later changes to the list are not reflected.
 */
package com.pelronor.http;

import com.pelronor.framework.log.Logger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.AbstractHttpEntity;

public class UrlEncodedEntity extends AbstractHttpEntity implements Cloneable {

	protected byte[] content;
	private boolean dirty;
	private String charset;
	private List params;

	public UrlEncodedEntity() {
		this(null);

	}

	/**
	 * A null encoding keeps UTF-8, and the list starts empty, so the body is encoded from an empty
	 * list.
	 */
	public UrlEncodedEntity(String encoding) {
		super();
		this.dirty = true;
		this.charset = "UTF-8";
		if (encoding != null) {
			this.charset = encoding;
		}
		setContentType("application/x-www-form-urlencoded");
		this.params = new ArrayList();
	}

	public UrlEncodedEntity(final List parameters,
							final String encoding) {
		super();
		this.dirty = true;
		this.charset = "UTF-8";
		if (encoding != null) {
			this.charset = encoding;
		}
		setContentType("application/x-www-form-urlencoded");
		this.params = parameters;
		encode();
	}

	private void encode() {
		if (this.dirty) {
			try {
				String str = UrlCodec.format(this.params,
						this.charset);
				this.content = str.getBytes(this.charset);
			} catch (UnsupportedEncodingException e) {
				Logger.error(e.getMessage(), e);
				// As UrlCodec.format does for a charset it lacks, rather than leave content null.
				throw new UnsupportedCharsetException(this.charset);
			}
			// Cleared once the content is built.
			this.dirty = false;
		}
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * Each call wraps the same bytes in a new stream, which is why isRepeatable can return true.
	 */
	public InputStream getContent() {
		encode();
		return new ByteArrayInputStream(this.content);
	}

	public long getContentLength() {
		encode();
		return this.content.length;
	}

	public boolean isRepeatable() {
		return true;
	}

	public boolean isStreaming() {
		return false;
	}

	/**
	 * Flushes after writing so the whole body is pushed out before returning.
	 */
	public void writeTo(final OutputStream outstream) throws IOException {
		if (outstream == null) {
			throw new IllegalArgumentException(
					"Output stream may not be null");
		}
		encode();
		outstream.write(this.content);
		outstream.flush();
	}

}
