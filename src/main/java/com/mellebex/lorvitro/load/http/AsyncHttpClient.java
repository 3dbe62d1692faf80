/*
 * Posts an HTTP entity to a URL with HttpURLConnection and reports the outcome through a
 * SimpleResponseHandler. post wraps send in a Runnable and either runs it inline or starts it on a
 * new thread. send opens the connection, writes the body, reads the reply through read and then
 * calls one handler method. The context argument is not used by the code here.
 */
package com.mellebex.lorvitro.load.http;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpEntity;

/**
 * 向TSM服务端POST报文。synchronous为true时在调用线程里完成并在返回前回调，否则另起线程。
 */
public class AsyncHttpClient {

	/**
	 * In milliseconds, applied separately to connect and to read, so each stalled phase fails
	 * after 30 s with an IOException that goes to OnFailure.
	 */
	private static final int TIMEOUT = 30 * 1000;

	private final boolean synchronous;

	public AsyncHttpClient(boolean synchronous) {
		this.synchronous = synchronous;
	}

	public void post(Context context, final String url, final HttpEntity entity, final String contentType,
			final SimpleResponseHandler handler) {
		Runnable post = new Runnable() {
			@Override
			public void run() {
				send(url, entity, contentType, handler);
			}
		};
		if (synchronous) {
			post.run();
		} else {
			// In async mode the callbacks run on this new thread, not on the caller's, so UI work
			// in them must be posted back.
			new Thread(post).start();
		}
	}

	private static void send(String url, HttpEntity entity, String contentType, SimpleResponseHandler handler) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", contentType + "; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			entity.writeTo(out);
			out.close();
			int code = connection.getResponseCode();
			// Codes of 400 and above take the error stream, which can be null; read turns a null
			// stream into a null body.
			String body = read(code < 400 ? connection.getInputStream() : connection.getErrorStream());
			// Only 200 counts as success. Any other code, including other 2xx and 3xx codes, goes
			// to OnFailure with an IOException naming the code.
			if (code == HttpURLConnection.HTTP_OK) {
				handler.onSuccess(body);
			} else {
				handler.OnFailure(body, new IOException("HTTP " + code));
			}
		} catch (IOException e) {
			// Connection and stream errors arrive here with a null body.
			handler.OnFailure(null, e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private static String read(InputStream in) throws IOException {
		if (in == null) {
			return null;
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Bytes are collected until read stops returning data, then decoded as UTF-8 in one step,
		// so multibyte characters split across buffers stay intact.
		for (int n; (n = in.read(buffer)) > 0; ) {
			body.write(buffer, 0, n);
		}
		in.close();
		return body.toString("UTF-8");
	}
}
