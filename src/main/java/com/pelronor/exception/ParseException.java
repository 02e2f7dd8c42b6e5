/*
 * AppException subclass offering only empty and message constructors, with no cause constructor.
 */
package com.pelronor.exception;

/**
 * 解析异常
 * 
 */
public class ParseException extends AppException {

	public ParseException() {
		super();
	}

	public ParseException(String detailMessage) {
		super(detailMessage);
	}
}
