/*
 * Reads the SIM serial number (ICCID) from TelephonyManager, lower-cased, falling back to twenty
 * 'f' characters when it is null or empty; one method returns that hex string, the other its
 * bytes.
 */
package com.mellebex.transmitapdubaseservice.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.mellebex.lorvitro.openmobile.DataConvertUtil;

public class SimManager {

    public static byte[] getByteIccid(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Needs the READ_PHONE_STATE permission; without it this call throws SecurityException.
        String iccid = telephonyManager.getSimSerialNumber();
        iccid = (TextUtils.isEmpty(iccid) ? "ffffffffffffffffffff" : iccid.toLowerCase());
        byte[] iccidBytes = DataConvertUtil.hexStr2Bytes(iccid);
        return iccidBytes;
    }

    public static String getStringIccid(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String iccid = telephonyManager.getSimSerialNumber();
        iccid = (TextUtils.isEmpty(iccid) ? "ffffffffffffffffffff" : iccid.toLowerCase());
        return iccid;
    }
}
