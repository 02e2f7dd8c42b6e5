/*
 * AppException subclass with no state of its own; each constructor forwards its message or cause
 * unchanged.
 */
package com.pelronor.exception;

public class ChainedException extends AppException {

	public ChainedException() {
		super();
	}

	public ChainedException(String detailMessage) {
		super(detailMessage);
	}

	public ChainedException(Throwable throwable) {
		super(throwable);
	}

}
