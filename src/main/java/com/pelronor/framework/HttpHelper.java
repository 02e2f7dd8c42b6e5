/*
 * Runs HTTP requests on a new thread per call and delivers start, progress, result and error to a
 * TransferCallback through a Handler on the main looper. send executes a FormRequest built from
 * the params and returns the body as a string. request streams a GET response into a file and can
 * be stopped through the returned RequestHandle. Both methods build a new client per call with the
 * configured timeouts and pass the status through checkStatus before treating the response as a
 * result. onStart is posted before the thread starts, so it runs before any other callback of that
 * call.
 */
package com.pelronor.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pelronor.callback.TransferCallback;
import com.pelronor.core.http.client.progress.ProgressListener;
import com.pelronor.framework.http.RequestHandle;
import com.pelronor.http.FormRequest;
import com.pelronor.http.HttpMethod;
import com.pelronor.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;

/**
 * 在后台线程执行 HTTP 请求; 所有回调都在主线程 (main looper) 上执行.
 */
public class HttpHelper {

	/**
	 * Both timeouts are in milliseconds and are read each time a client is built, so a change
	 * applies to later calls only.
	 */
	private int connectTimeout = 30000;
	private long readTimeout = 30000;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public void setConnectTimeout(int millis) {
		this.connectTimeout = millis;
	}

	public void setReadTimeout(long millis) {
		this.readTimeout = millis;
	}

	/**
	 * 发送请求, 响应体按 UTF-8 读成字符串交给 onResult; 非 2xx 状态或异常交给 onError.
	 */
	public void send(final HttpMethod method, final String url, final RequestParams params,
			final TransferCallback callback, Context context) {
		postStart(callback);
		new Thread(new Runnable() {
			public void run() {
				try (CloseableHttpClient client = createClient()) {
					FormRequest request = new FormRequest(method, url);
					request.applyParams(params, new Progress(callback));
					try (CloseableHttpResponse response = client.execute(request)) {
						// The body is read before the status check, so an error response is
						// consumed too. A response without an entity gives an empty string.
						String body = response.getEntity() == null ? ""
								: EntityUtils.toString(response.getEntity(), "UTF-8");
						if (checkStatus(response, callback)) {
							postResult(callback, body);
						}
					}
				} catch (Exception e) {
					// Any failure, including building the request, goes to onError with the
					// exception's message, which may be null.
					postError(callback, e, e.getMessage());
				}
			}
		}).start();
	}

	/**
	 * 把 url 下载到 targetPath (缺少的上级目录会被创建), 完成后以 File 回调 onResult.
	 * 返回的句柄取消后停止下载, 不再回调 onResult 或 onError.
	 */
	public RequestHandle request(final String url, final String targetPath,
			final TransferCallback callback, Context context) {
		final RequestHandle handle = new RequestHandle();
		postStart(callback);
		new Thread(new Runnable() {
			public void run() {
				try (CloseableHttpClient client = createClient()) {
					HttpGet get = new HttpGet(url);
					// The GET is stored on the handle before it is executed.
					handle.setRequest(get);
					try (CloseableHttpResponse response = client.execute(get)) {
						if (!checkStatus(response, callback)) {
							return;
						}
						File file = new File(targetPath);
						File parent = file.getParentFile();
						// If the directory cannot be made, opening the FileOutputStream below
						// fails and the error reaches onError.
						if (parent != null && !parent.exists()) {
							parent.mkdirs();
						}
						HttpEntity entity = response.getEntity();
						// count is -1 when the server sends no length, and progress reports that
						// value as is.
						long count = entity == null ? 0 : entity.getContentLength();
						long current = 0;
						Progress progress = new Progress(callback);
						try (OutputStream out = new FileOutputStream(file)) {
							if (entity != null) {
								InputStream in = entity.getContent();
								byte[] buffer = new byte[8192];
								int n;
								// Cancellation is checked before each read, so at most one more
								// buffer is written after a cancel.
								while (!handle.isCancelled() && (n = in.read(buffer)) != -1) {
									out.write(buffer, 0, n);
									current += n;
									progress.update(current, count, false);
								}
							}
						}
						// A cancelled download keeps the partial file and gets neither onResult
						// nor the final progress.
						if (handle.isCancelled()) {
							return;
						}
						// end=true bypasses the interval, so the final count is reported whenever
						// progress is enabled.
						progress.update(current, count, true);
						postResult(callback, file);
					}
				} catch (Exception e) {
					// Errors are dropped once the handle is cancelled, so a cancelled download
					// never gets onError.
					if (!handle.isCancelled()) {
						postError(callback, e, e.getMessage());
					}
				}
			}
		}).start();
		return handle;
	}

	/**
	 * 只注册 http: 默认的 https 工厂 (SSLConnectionSocketFactory) 与 Android 自带的旧版
	 * org.apache.http.conn.ssl 类冲突, 在 Android/Robolectric 上无法初始化.
	 */
	private CloseableHttpClient createClient() {
		// The read timeout becomes the socket timeout. A value above Integer.MAX_VALUE wraps when
		// cast to int.
		RequestConfig config = RequestConfig.custom().setConnectTimeout(connectTimeout)
				.setSocketTimeout((int) readTimeout).build();
		// The basic manager holds a single connection, which is enough for the one request each
		// client makes. Closing the client in try-with-resources releases it.
		return HttpClients.custom().setDefaultRequestConfig(config)
				.setConnectionManager(new BasicHttpClientConnectionManager(RegistryBuilder
						.<ConnectionSocketFactory>create()
						.register("http", PlainConnectionSocketFactory.getSocketFactory()).build()))
				.build();
	}

	/**
	 * 2xx 返回 true; 否则回调 onError ("HTTP 500" 之类) 并返回 false.
	 */
	private boolean checkStatus(HttpResponse response, TransferCallback callback) {
		int status = response.getStatusLine().getStatusCode();
		if (status >= 200 && status < 300) {
			return true;
		}
		String msg = "HTTP " + status;
		// The error is posted here, so callers only need to return when this gives false.
		postError(callback, new IOException(msg), msg);
		return false;
	}

	private void postStart(final TransferCallback callback) {
		mainHandler.post(new Runnable() {
			public void run() {
				callback.onStart();
			}
		});
	}

	private void postResult(final TransferCallback callback, final Object result) {
		mainHandler.post(new Runnable() {
			public void run() {
				callback.onResult(result);
			}
		});
	}

	private void postError(final TransferCallback callback, final Throwable t, final String msg) {
		mainHandler.post(new Runnable() {
			public void run() {
				callback.onError(t, msg);
			}
		});
	}

	/**
	 * 进度节流: 仅在 callback.isEnabled() 时回调, 每 getInterval() 毫秒至多一次, 结束时再报一次.
	 */
	private class Progress implements ProgressListener {

		private final TransferCallback callback;
		/**
		 * last starts at 0, so the first update always passes the interval check.
		 */
		private long last;

		Progress(TransferCallback callback) {
			this.callback = callback;
		}

		public void onProgress(long current, long total) {
			// Reaching total counts as the end, so that update skips the interval.
			update(current, total, current == total);
		}

		void update(final long current, final long total, boolean end) {
			if (!callback.isEnabled()) {
				return;
			}
			long now = System.currentTimeMillis();
			// For example, with an interval of 500, updates 200 ms and 600 ms after one that was
			// posted give: the first is dropped and the second is posted.
			if (!end && now - last < callback.getInterval()) {
				return;
			}
			last = now;
			mainHandler.post(new Runnable() {
				public void run() {
					callback.onProgress(current, total);
				}
			});
		}
	}
}
