/*
 * Builds and parses hex-string SELECT-by-AID APDUs, with a byte-array wrapper that converts to
 * hex, parses, and converts the AID back to bytes.
 */
package com.mellebex.transmitapdubaseservice.utils;

import android.text.TextUtils;

import com.mellebex.lorvitro.openmobile.DataConvertUtil;

public class ApduCommonUtil {
    public static String aidToAPDU(String aid) {
        // Example: aid "A1B2C3" gives Lc "03" and the command "00A4040003A1B2C3".
        return "00A40400"+getHexLc(aid)+aid;
    }

    public static String getHexLc(String data) {
        String lc = Integer.toHexString(data.length() / 2);
        if (lc.length() == 1) {
            lc = "0" + lc;
        }
        return lc;
    }

    public static String apduToAID(String apdu) {
        String aid = null;
        if (apdu != null && apdu.length() >= 10) {
            // Characters 8–9 are the Lc byte; the substring below throws if fewer AID characters
            // follow than Lc declares.
            int aidLen = Integer.parseInt(apdu.substring(8, 10), 16);
            aid = apdu.substring(10, 10 + aidLen * 2);
        }
        return aid;
    }

    /**
     * 判断APDU 是select指令
     */
    public static boolean isSelectCommand(String command) {
        return command.startsWith("00A404") | command.startsWith("00a404");
    }

    public static byte[] apduToAID(byte[] apdu){
        String apduHex = DataConvertUtil.bytesToHexString(apdu);
        String aid = apduToAID(apduHex);
        // A null or empty AID result becomes null instead of an empty array.
        return TextUtils.isEmpty(aid)?null:DataConvertUtil.hexStr2Bytes(aid);
    }
}
