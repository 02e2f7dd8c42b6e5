/*
 * Checked exception thrown by DbManager. The two-argument form keeps the underlying cause.
 */
package com.pelronor.core.exception;

/**
 * 数据库操作出错（SQL 或反射错误）
 */
public class DbException extends Exception {
	private static final long serialVersionUID = 1L;

	public DbException(String message) {
		super(message);
	}

	public DbException(String message, Throwable cause) {
		super(message, cause);
	}
}
