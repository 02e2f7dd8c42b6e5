/*
 * Wraps a string in the given charset as a ContentPart, the type MultipartEntity.addPart accepts.
 */
package com.pelronor.core.http.client.multipart.content;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.content.StringBody;

/**
 * 文本部分, 类型为 text/plain.
 */
@SuppressWarnings("deprecation")
public class StringPart extends StringBody implements ContentPart {

	public StringPart(String text, Charset charset) throws UnsupportedEncodingException {
		super(text, charset);
	}
}
