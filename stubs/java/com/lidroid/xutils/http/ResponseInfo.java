// Stand-in for xUtils 2's ResponseInfo (com.lidroid.xutils), which the registries don't serve.
package com.lidroid.xutils.http;

/**
 * The outcome of a finished request; result is what it produced (the file, for a download).
 */
public class ResponseInfo<T> {
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
