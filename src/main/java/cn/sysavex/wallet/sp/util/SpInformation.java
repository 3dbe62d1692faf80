package cn.sysavex.wallet.sp.util;

/**
 * Who calls the open service: the SP's id and auth code (set by init), the phone number to check
 * (set by checkDevice, cleared after each request), the SHA-1 of the app's signing certificate (set
 * by AppInformation); and whether the client logs.
 */
public class SpInformation {
	public static final String TAG = "SpAppOSAA";

	public static String spid;
	public static String authCode;
	public static String msisdn;
	public static String HASH;

	static boolean log;

	public static void isLog(boolean isLog) {
		log = isLog;
	}
}
