package com.pelronor.http;

/**
 * HTTP 请求方法; toString() 即方法名, 如 "POST".
 */
public enum HttpMethod {
	/**
	 * Renaming a constant changes its toString(), which is the method name.
	 */
	GET, POST, PUT, DELETE, HEAD
}
