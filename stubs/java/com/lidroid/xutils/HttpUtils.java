// Stand-in for xUtils 2's HttpUtils (com.lidroid.xutils), which the registries don't serve.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL into a file on a worker thread; the callback runs on the main thread.
 */
public class HttpUtils {
	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Returns nothing, unlike xUtils 2, whose download gives back an HttpHandler that the caller
	 * can use to cancel the transfer.
	 */
	public void download(final String address, final String target, final RequestCallBack<File> callBack) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final File file = new File(target);
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(address).openConnection();
					int code = conn.getResponseCode();
					if (code >= 300) {
						fail(new HttpException("HTTP " + code), conn.getResponseMessage());
						return;
					}
					final long total = conn.getContentLengthLong();
					long current = 0;
					byte[] buf = new byte[8192];
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(file);
					try {
						int n;
						while ((n = in.read(buf)) != -1) {
							out.write(buf, 0, n);
							current += n;
							final long now = current;
							handler.post(new Runnable() {
								@Override
								public void run() {
									callBack.onLoading(total, now, false);
								}
							});
						}
					} finally {
						out.close();
						in.close();
					}
					handler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(new ResponseInfo<File>(file));
						}
					});
				} catch (IOException e) {
					file.delete();
					fail(new HttpException(e), e.getMessage());
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}

			private void fail(final HttpException e, final String msg) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						callBack.onFailure(e, msg);
					}
				});
			}
		}).start();
	}
}
