/*
 * Checked exception that JsonArray throws when it is built from something other than an array.
 */
package com.pelronor.android.demo;

public class JsonException extends Exception {
	private Throwable cause;

	public JsonException(String message) {
		super(message);
	}

	public Throwable getCause() {
		return this.cause;
	}

}
