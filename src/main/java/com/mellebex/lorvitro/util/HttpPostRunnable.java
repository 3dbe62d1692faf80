/*
 * Sends params as a URL-encoded form POST to url with Apache HttpClient and reports the outcome
 * through http4Xml.handler, so the callback runs on that handler's thread. A 200 response body, or
 * the string "-1" for any other status, goes out as message 16. Timeout, protocol and other I/O
 * exceptions go out as message 17.
 */
package com.mellebex.lorvitro.util;

import android.os.Message;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

class HttpPostRunnable implements Runnable {

	private final String url;
	private final List params;

	final Http4Xml http4Xml;
	HttpPostRunnable(Http4Xml http4Xml, String url, List params) {
		this.http4Xml = http4Xml;
		this.url = url;
		this.params = params;
	}

	@Override
	public void run() {
		HttpPost post = new HttpPost(url);
		UrlEncodedFormEntity entity = null;
		try {
			// UrlEncodedFormEntity expects NameValuePair elements; if the encoding is unsupported,
			// the entity stays null and the request is sent without a body.
			entity = new UrlEncodedFormEntity(params, Http4Xml.ENCODING);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		post.setEntity(entity);
		HttpParams http_params = new BasicHttpParams();// 超时设置
		// Connecting and waiting for data are each capped at 3000 ms; exceeding either one ends in
		// a message 17.
		HttpConnectionParams.setConnectionTimeout(http_params, 3000);// 超时
		HttpConnectionParams.setSoTimeout(http_params, 3000);
		HttpClient httpClient = new DefaultHttpClient(http_params);
		try {
			HttpResponse response = httpClient.execute(post);
			// 如果连接成功
			if (response.getStatusLine().getStatusCode() == 200) {
				// The body is decoded with the charset the response declares, and UTF-8 is used
				// only when none is given.
				String result = EntityUtils.toString(response.getEntity(), "UTF-8");

				Message message = new Message();
				message.obj = result;
				message.what = 16;
				http4Xml.handler.sendMessage(message);

			}else {
				// 非200时以"-1"作为结果返回
				Message message = new Message();
				// Receivers get "-1" through onSueccess, so they must check for it before parsing
				// the result.
				message.obj = "-1";
				message.what = 16;
				http4Xml.handler.sendMessage(message);
			}
		} catch (ConnectTimeoutException cte) {
			// ConnectTimeoutException and ClientProtocolException are IOException subclasses, so
			// all three branches send the same message 17 with the exception as obj.
			Message msg = http4Xml.handler.obtainMessage();
			msg.obj = cte;
			msg.what = 17;
			http4Xml.handler.sendMessage(msg);
		} catch (ClientProtocolException cpe) {
			Message msg = http4Xml.handler.obtainMessage();
			msg.obj = cpe;
			msg.what = 17;
			http4Xml.handler.sendMessage(msg);
		} catch (IOException ioe) {
			Message msg = http4Xml.handler.obtainMessage();
			msg.obj = ioe;
			msg.what = 17;
			http4Xml.handler.sendMessage(msg);
		}

	}
}
