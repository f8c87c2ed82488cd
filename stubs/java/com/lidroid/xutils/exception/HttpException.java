// Stand-in for xUtils 2's HttpException (com.lidroid.xutils), which the registries don't serve.
package com.lidroid.xutils.exception;

/**
 * A failed HTTP request, as handed to RequestCallBack.onFailure.
 */
public class HttpException extends Exception {

	public HttpException(String message) {
		super(message);
	}

	public HttpException(Throwable cause) {
		super(cause);
	}
}
