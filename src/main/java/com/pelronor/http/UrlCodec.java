/*
 * Percent-encodes userinfo, path and fragment text byte by byte, keeping only the bytes in that
 * component's allowed set, and passes query formatting and parsing straight through. The allowed
 * sets are built once in the static block and only read afterwards.
 */
package com.pelronor.http;

import java.nio.charset.Charset;
import java.util.BitSet;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;

/**
 * URL 编解码: 查询串交给 httpclient 的 URLEncodedUtils (空格编码为 '+');
 * userinfo、path、fragment 按 RFC 3986 百分号编码 (空格编码为 "%20").
 */
public final class UrlCodec {

	/**
	 * Allowed byte values for each component; any value not set is escaped as %XX.
	 */
	private static final BitSet USERINFO = new BitSet(128);
	private static final BitSet PATH = new BitSet(128);
	private static final BitSet FRAGMENT = new BitSet(128);

	static {
		// unreserved + sub-delims + ':'
		String base = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-._~!$&'()*+,;=:";
		for (int i = 0; i < base.length(); i++) {
			USERINFO.set(base.charAt(i));
		}
		// Each set extends the previous one: path adds '@' and '/', and fragment also allows '?'.
		PATH.or(USERINFO);
		PATH.set('@');
		PATH.set('/');
		FRAGMENT.or(PATH);
		FRAGMENT.set('?');
	}

	private UrlCodec() {
	}

	public static String format(List params, Charset charset) {
		return URLEncodedUtils.format(params, charset);
	}

	public static String format(List params, String charset) {
		return URLEncodedUtils.format(params, charset);
	}

	public static List parse(String query, Charset charset) {
		return URLEncodedUtils.parse(query, charset);
	}

	public static String encodeUserInfo(String content, Charset charset) {
		return encode(content, charset, USERINFO);
	}

	public static String encodePath(String content, Charset charset) {
		return encode(content, charset, PATH);
	}

	public static String encodeFragment(String content, Charset charset) {
		return encode(content, charset, FRAGMENT);
	}

	private static String encode(String content, Charset charset, BitSet safe) {
		if (content == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (byte b : content.getBytes(charset)) {
			// Masking turns a signed byte into 0..255; a raw negative value such as a UTF-8 lead
			// byte would make BitSet.get throw.
			int c = b & 0xff;
			if (safe.get(c)) {
				sb.append((char) c);
			} else {
				// Writes the high nibble, then the low one, upper-cased because forDigit yields
				// lowercase letters; a space (0x20) becomes "%20", and byte 0xE4 becomes "%E4".
				sb.append('%').append(Character.toUpperCase(Character.forDigit(c >> 4, 16)))
						.append(Character.toUpperCase(Character.forDigit(c & 0xf, 16)));
			}
		}
		return sb.toString();
	}
}
