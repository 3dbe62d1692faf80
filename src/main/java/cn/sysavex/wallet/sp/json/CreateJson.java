/*
 * Builds the JSON request string sent to the OSA service: a top-level object whose body holds the
 * business code, the command, the caller's package name and the identity fields from
 * SpInformation. The context comes from the latest getInstance call and must be set before
 * createJson runs, or getPackageName fails on null.
 */
package cn.sysavex.wallet.sp.json;

import android.content.Context;

import cn.sysavex.wallet.sp.util.OsaaLogUtil;
import cn.sysavex.wallet.sp.util.SpInformation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * create json string
 * 
 */
public class CreateJson {

	/**
	 * 保存上下文对象
	 */
	private static Context context = null;

	private static CreateJson instance = null;

	private CreateJson() {

	}

	/**
	 * 单例模式
	 */
	private static synchronized void createInstance() {
		if (instance == null) {
			instance = new CreateJson();
		}
	}

	/**
	 * 单例模式
	 */
	public static CreateJson getInstance(Context c) {
		if (instance == null) {
			createInstance();
		}
		context = c;
		return instance;
	}

	/**
	 * 封装各种命令
	 */
	public String createJson(String businessType, String command) {

		JSONObject parent = new JSONObject();

		JSONObject body = new JSONObject();
		try {
			body.put("business", businessType);
			if (command == null) {
				// A null command is replaced with a fixed placeholder so the command key is always
				// present.
				command = "123456";
			}
			body.put("command", command);
			body.put("packageName", context.getPackageName());
			
			body.put("sha1", SpInformation.HASH);
			// With org.json, putting a null value removes the key, so spid, authcode or msisdn
			// that were never set are left out of the body.
			body.put("spid", SpInformation.spid);
			body.put("authcode", SpInformation.authCode);
			body.put("msisdn", SpInformation.msisdn);

			parent.put("body", body);

			// msisdn is one-shot: a number set by checkDevice reaches only the next request built.
			SpInformation.msisdn = null;

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// only the business code is logged, the body carries credentials
		OsaaLogUtil.d(SpInformation.TAG, "Json：" + businessType);
		return parent.toString();

	}

}
