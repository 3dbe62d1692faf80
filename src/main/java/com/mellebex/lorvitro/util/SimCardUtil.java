/*
 * Reads SIM and network identity values from the TelephonyManager system service, fetching the
 * manager from the Context afresh in each method. getOperator maps the SIM operator code onto the
 * OPERATOR_ integer constants; the other methods read string values from the manager, some logging
 * them with Log.d.
 */
package com.mellebex.lorvitro.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

public class SimCardUtil {
	/**
	 * Return values of getOperator; OPERATOR_FAIL also covers a null or unlisted operator code.
	 */
	public static final int OPERATOR_FAIL = 0;
	public static final int OPERATOR_MOBILE = 1;
	public static final int OPERATOR_UNICOM = 2;
	public static final int OPERATOR_TELECOM = 3;
	
	private static String logTag = SimCardUtil.class.getSimpleName();

	/**
	 * 取SIM卡的唯一标识：IMSI
	 */
	public static String getIMSI(Context ctx) {
		TelephonyManager tm = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);

		// getSubscriberId returns null when no SIM is available.
		return tm.getSubscriberId();
	}

	public static String getDeviceId(Context ctx) {
		TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceID = tm.getDeviceId();

		Log.d(logTag, "==DeviceId:" + deviceID);

		return null;
	}
	
	public static String getIMEI(Context ctx) {
		TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();

		return imei;
	}
	
	public static String getNetworkOperator(Context ctx) {
		TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		String networkOperator = tm.getNetworkOperator();
		
		Log.d(logTag, "==NetworkOperator:" + networkOperator);		

		return null;
	}
	
	public static String getNetworkOperatorName(Context ctx) {
		TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		String nwOperatorName = tm.getNetworkOperatorName();

		Log.d(logTag, "==NetworkOperatorName:" + nwOperatorName);		

		return null;
	}

	public static String getSimOperatorName(Context ctx) {
		TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		String operatorName = tm.getSimOperatorName();

		Log.d(logTag, "==SimOperatorName:" + operatorName);		

		return operatorName;
	}

	public static String getOperatorNo(Context ctx) {
		TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		// getSimOperator reports the operator code stored on the SIM, while getNetworkOperator
		// reports the network currently registered.
		String operatorNo = tm.getSimOperator();

		Log.d(logTag, "==SimOperator:" + operatorNo);

		return operatorNo;
	}

	public static int getOperator(Context ctx) {
		// Starts as OPERATOR_FAIL, so a null code, or one matching none of the listed strings,
		// returns 0.
		int operator = OPERATOR_FAIL;
		TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		String SimOperator = tm.getSimOperator();

		Log.d(logTag, "==SimOperator:" + SimOperator);
		
		if (SimOperator != null) {
			// Matches exact strings only: three codes map to OPERATOR_MOBILE and one each to
			// OPERATOR_UNICOM and OPERATOR_TELECOM, while any other value, such as "46011", leaves
			// OPERATOR_FAIL.
			if (SimOperator.equals("46000") || SimOperator.equals("46002")
					|| SimOperator.equals("46007")) {
				// 中国移动
				operator = OPERATOR_MOBILE;
			} else if (SimOperator.equals("46001")) {
				// 中国联通
				operator = OPERATOR_UNICOM;
			} else if (SimOperator.equals("46003")) {
				// 中国电信
				operator = OPERATOR_TELECOM;
			}
		}

		return operator;
	}

	public static String getPhoneNo(Context ctx) {
		TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		// getLine1Number returns whatever number the SIM holds, and it can be null or empty when
		// none is stored.
		String number = tm.getLine1Number();
		return number;
	}

	public static String getICCID(Context ctx) {
		TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		// getSimSerialNumber returns null when the serial is unavailable.
		String ICCID = tm.getSimSerialNumber();
		return ICCID;
	}
}
