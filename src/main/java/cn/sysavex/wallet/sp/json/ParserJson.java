/*
 * Parses OSA replies shaped as {"body": {...}}, where the body holds oprResult and oprDesc, and
 * exposes oprResult as an int or a string. parseResponse stores the inner object in the shared
 * json field and the public methods read it right after, so both steps must run back to back on
 * the one singleton. Every parse also copies oprDesc into ResponseCode.ERROR_INFO.
 */
package cn.sysavex.wallet.sp.json;

import cn.sysavex.wallet.sp.util.OsaaLogUtil;
import cn.sysavex.wallet.sp.util.ResponseCode;
import cn.sysavex.wallet.sp.util.SpInformation;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ParserJson {

	private JSONObject json;
	
	private String bodyKey = "body";
	private String oprResultKey = "oprResult";
	private String oprDescKey = "oprDesc";

	private ParserJson() {

	}

	static ParserJson instance = null;

	/**
	 * 单例模式
	 */
	private static synchronized void createInstance() {
		if (instance == null) {
			instance = new ParserJson();
		}
	}

	/**
	 * 单例模式
	 */
	public static ParserJson getInstance() {
		if (instance == null) {
			createInstance();
		}
		return instance;
	}

	private void parseResponse(String jsonString) {
		try {
			OsaaLogUtil.d(SpInformation.TAG, "ParserJson：" + jsonString);

			json = (JSONObject) new JSONTokener(jsonString).nextValue();

			// getString also returns a nested object as its JSON text, so body may be a nested
			// object or an encoded string; either way it is tokenized again.
			String body = json.getString(bodyKey);
			OsaaLogUtil.d(SpInformation.TAG, "json1：" + body);

			json = (JSONObject) new JSONTokener(body).nextValue();
			
			ResponseCode.ERROR_INFO = json.getString(oprDescKey);
			OsaaLogUtil.d(SpInformation.TAG, "initJSONTokener ERROR_INFO："
					+ ResponseCode.ERROR_INFO);
			OsaaLogUtil
					.d(SpInformation.TAG,
							"initJSONTokener oprResult："
									+ json.getString(oprResultKey));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public int jsonParserOutInt(String jsonString) {
		int rs;
		try {
			// A null reply maps to NETWORK_ABNORMAL, and a missing or non-integer oprResult maps
			// to FAIL. For example, {"body":{"oprResult":5,"oprDesc":"x"}} gives 5.
			if (jsonString == null) {
				return ResponseCode.NETWORK_ABNORMAL;
			}
			parseResponse(jsonString);
			rs = json.getInt(oprResultKey);
		} catch (JSONException e) {
			e.printStackTrace();
			rs = ResponseCode.FAIL;
		}

		return rs;
	}

	public String jsonParserOutString(String jsonString) {
		String rs;
		// The string form returns null for a null reply and an empty string when oprResult is
		// missing. The same example reply as above gives "5".
		if (jsonString == null) {
			return null;
		}
		try {
			parseResponse(jsonString);
			rs = json.getString(oprResultKey);
		} catch (JSONException e) {
			e.printStackTrace();
			rs = "";
		}

		return rs;
	}

}
