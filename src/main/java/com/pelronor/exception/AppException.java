/*
 * Checked application exception whose constructors pass nothing, a message or a cause to
 * Exception.
 */
package com.pelronor.exception;

/**
 * 应用程序异常
 * 
 */
public class AppException extends Exception {

	public AppException() {
		super();
	}

	public AppException(String detailMessage) {
		super(detailMessage);
	}

	public AppException(Throwable throwable) {
		super(throwable);
	}
}
