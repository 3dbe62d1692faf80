/*
 * Reads the telephony device ID through the context held by AppHolder. Any Throwable, such as a
 * SecurityException for a missing permission or a null telephony service, yields null.
 */
package com.garbebex.meldavex.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DeviceUtil {
	
	/**
	 * system api, need android.permission.READ_PHONE_STATE.
	 * @return String
	 */
	public static String getDeviceId2() {
		String ret = null;
		try {
			TelephonyManager telephonyManager = (TelephonyManager)AppHolder.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE);
			ret = telephonyManager.getDeviceId();
		} catch(Throwable e) {
			//Do nothing
		}
		return ret;
	}
}
