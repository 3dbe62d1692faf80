/*
 * Device capability checks: reading the SIM's operator code from TelephonyManager and querying the
 * default NfcAdapter. isNFCOpen calls isNFCAble first, so it never calls isEnabled on a missing
 * adapter.
 */
package com.mellebex.lorvitro.utils;

import android.content.Context;
import android.nfc.NfcAdapter;
import android.telephony.TelephonyManager;

import com.blankj.utilcode.util.LogUtils;

public class SimCardUtils {

    /**
     * 检查本手机是否是移动卡
     *
     * @param context
     * @return
     */
    public static boolean checkSIM(Context context) {
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // MCC+MNC，例如 46000
        String operator = telManager.getSimOperator();
        boolean simCardStues = false;
        if (null != operator) {
            // Only these four codes make the method return true; 46001 and 46003 are just logged,
            // and any other code returns false silently.
            if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007") || operator.equals("46008")) {
                LogUtils.d("当前sim卡：移动卡");
                simCardStues = true;
            } else if (operator.equals("46001")) {
                LogUtils.d("当前sim卡：联通卡");
            } else if (operator.equals("46003")) {
                LogUtils.d("当前sim卡：电信卡");
            }
        }
        return simCardStues;
    }

    /**
     * 手机是否支持NFC
     *
     * @param context
     * @return
     */
    public static boolean isNFCAble(Context context) {
        NfcAdapter nfcAdapter;
        // getDefaultAdapter returns null on devices without NFC hardware, which is what this check
        // relies on.
        nfcAdapter = NfcAdapter.getDefaultAdapter(context);
        return !(null == nfcAdapter);
    }

    public static boolean isNFCOpen(Context context) {
        boolean isNFCOpen = false;
        if (isNFCAble(context)) {
            NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(context);
            isNFCOpen = nfcAdapter.isEnabled();
        }
        return isNFCOpen;
    }

}
