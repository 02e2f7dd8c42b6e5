package com.pelronor.android.demo;

import org.json.JSONObject;

public class JsonUtil {

	/**
	 * The JSON text of a value: maps become objects, collections and arrays become arrays, strings
	 * are quoted, numbers and booleans are written as they are, null as null.
	 */
	public static String valueToString(Object value) {
		if (value instanceof JsonMap) {
			value = ((JsonMap) value).getMap();
		}
		Object wrapped = JSONObject.wrap(value);
		// wrap gives null for types it cannot represent; those also print as "null".
		if (wrapped == null || wrapped == JSONObject.NULL) {
			return "null";
		}
		if (wrapped instanceof String) {
			// quote adds the quotes and escapes, e.g. a"b becomes "a\"b".
			return JSONObject.quote((String) wrapped);
		}
		return wrapped.toString();
	}
}
