/*
 * AppException subclass with no state, built either empty or with a detail message.
 */
package com.pelronor.exception;

/**
 * 校验错误异常
 * 
 */
public class ValidationException extends AppException {

	public ValidationException() {
		super();
	}

	public ValidationException(String detailMessage) {
		super(detailMessage);
	}
}
