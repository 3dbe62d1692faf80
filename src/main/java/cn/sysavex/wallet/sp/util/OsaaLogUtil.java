package cn.sysavex.wallet.sp.util;

import android.util.Log;

public class OsaaLogUtil {

	/** Logs only when SpInformation.isLog(true) was called. */
	public static void d(String tag, String msg) {
		if (SpInformation.log) {
			Log.d(tag, msg);
		}
	}
}
