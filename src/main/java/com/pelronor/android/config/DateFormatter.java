package com.pelronor.android.config;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化
 */
public class DateFormatter {

	/**
	 * 默认格式, e.g. 2026-12-12 09:30:00
	 */
	public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

	public static String format(Date date) {
		return format(date, DEFAULT_PATTERN);
	}

	/**
	 * A null or empty pattern falls back to the default one.
	 */
	public static String format(Date date, String pattern) {
		if (pattern == null || "".equals(pattern)) {
			pattern = DEFAULT_PATTERN;
		}
		// A new SimpleDateFormat is made per call, since one instance is not thread-safe. The
		// default locale and time zone apply.
		return new SimpleDateFormat(pattern).format(date);
	}
}
