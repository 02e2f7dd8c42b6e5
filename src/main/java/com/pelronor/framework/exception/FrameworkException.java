/*
 * Checked exception for framework errors, carrying only a detail message.
 */
package com.pelronor.framework.exception;

/**
 * 框架异常
 */
public class FrameworkException extends Exception {

	public FrameworkException(String detailMessage) {
		super(detailMessage);
	}
}
