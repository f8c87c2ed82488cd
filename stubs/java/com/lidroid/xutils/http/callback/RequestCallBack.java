// Stand-in for xUtils 2's RequestCallBack (com.lidroid.xutils), which the registries don't serve.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Callbacks of one request. HttpUtils calls them on the main thread.
 */
public abstract class RequestCallBack<T> {

	/** Progress: current of total bytes (total is -1 when the server does not say). */
	public void onLoading(long total, long current, boolean isUploading) {
	}

	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	public abstract void onFailure(HttpException error, String msg);
}
