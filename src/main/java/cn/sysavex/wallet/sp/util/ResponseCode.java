package cn.sysavex.wallet.sp.util;

/**
 * Result codes of the open service and of this client; ERROR_INFO holds the description of the
 * last answer parsed.
 */
public class ResponseCode {
	public static final int SUCCESS = 1000;
	public static final int FAIL = 1001;
	public static final int NETWORK_ABNORMAL = 1002;
	/** The service is not bound or its binder died. */
	public static final int AIDL_ABNORMAL = 1003;

	public static String ERROR_INFO = "";
}
