/*
 * Turns an asynchronous post into a blocking call. post starts a worker thread with its own
 * Looper, builds an Http4Xml whose handler runs on that looper, and starts an HttpPostRunnable on
 * another thread. The callback stores either the reply string or the exception in a one-slot
 * array, counts down a latch and quits the looper. The calling thread waits on the latch and then
 * reads the slot, and the two doPostSubmit overloads differ only in how they present that outcome.
 */
package com.mellebex.lorvitro.util;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.apache.http.message.BasicNameValuePair;

/**
 * 向TSM服务端提交xml报文：报文放在表单字段xml里以POST发出，服务端的应答报文交给回调
 * （非200应答为"-1"）。
 */
public class Http4Xml {

	static final String TAG = "Http4Xml";
	static final String ENCODING = "UTF-8";

	/**
	 * Bound to the looper passed in, so messages it receives are handled on that looper's thread.
	 */
	final Handler handler;
	final Callback callback;

	/** 异步提交的回调，在主线程调用 */
	public interface Callback {
		void onSueccess(String response);

		void onFail(Exception e);
	}

	/** 带应答码的请求回调 */
	public interface HttpRequest {
		void sendHttpException(Exception e);

		void sendHttpResult(int statusCode, String body);
	}

	private Http4Xml(Callback callback, Looper looper) {
		this.callback = callback;
		this.handler = new Http4XmlHandler(this, looper);
	}

	/**
	 * 同步提交，返回服务端的应答报文；出错时返回null。不可在主线程调用。
	 */
	public static String doPostSubmit(String url, String xml) {
		Object outcome = post(url, xml);
		// Anything other than a String, including an exception, becomes null.
		return outcome instanceof String ? (String) outcome : null;
	}

	/**
	 * 同步提交，把结果交给request：应答报文（非200应答时应答码记为-1，报文为"-1"）或异常。
	 * 不可在主线程调用。
	 */
	public static void doPostSubmit(String url, String xml, HttpRequest request) {
		Object outcome = post(url, xml);
		if (outcome instanceof String) {
			// The reply "-1" is mapped to code -1; any other reply is reported as 200.
			request.sendHttpResult("-1".equals(outcome) ? -1 : 200, (String) outcome);
		} else {
			request.sendHttpException((Exception) outcome);
		}
	}

	/** 应答报文，或提交时的异常 */
	private static Object post(final String url, final String xml) {
		// The one-element array lets the callback write the outcome; countDown happens-before
		// await returns, so the caller sees that write.
		final Object[] result = new Object[1];
		final CountDownLatch done = new CountDownLatch(1);
		Thread thread = new Thread(() -> {
			// The worker needs its own Looper for the handler; Looper.loop blocks until finish
			// quits it.
			Looper.prepare();
			Http4Xml http4Xml = new Http4Xml(new Callback() {
				@Override
				public void onSueccess(String response) {
					result[0] = response;
					finish();
				}

				@Override
				public void onFail(Exception e) {
					result[0] = e;
					finish();
				}

				// Counting down releases the caller; quitting ends loop so the worker thread can
				// finish.
				private void finish() {
					done.countDown();
					Looper.myLooper().quit();
				}
			}, Looper.myLooper());
			new Thread(new HttpPostRunnable(http4Xml, url, params(xml))).start();
			Looper.loop();
		});
		thread.start();
		try {
			// Waits with no timeout, until one of the two callbacks runs.
			done.await();
		} catch (InterruptedException e) {
			// Restores the interrupt flag and returns the InterruptedException as the outcome, so
			// doPostSubmit returns null or passes it to sendHttpException.
			Thread.currentThread().interrupt();
			return e;
		}
		return result[0];
	}

	/**
	 * A raw list holding a single name-value pair whose form field name is xml.
	 */
	private static List params(String xml) {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("xml", xml));
		return params;
	}
}
