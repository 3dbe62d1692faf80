/*
 * Turns byte arrays into text in one of three ways: lowercase two-digit hex, UTF-8 decoding, or
 * one char per byte. The advertising-data parser uses all three.
 */
package meldavex.traffic.watchdata.com.itrafficsharkeysdk.Utils;

import java.io.UnsupportedEncodingException;

public class TransUtils {
    /**
     * 16进制数组转换为字符串
     */
    public static String bytesToHexString(byte[] bArray) {
        StringBuilder sb = new StringBuilder("");
        if (bArray == null || bArray.length <= 0) {
            // Null or empty input gives null rather than "", so callers storing the result can end
            // up with a null field.
            return null;
        }
        String sTemp;
        for (int i = 0; i < bArray.length; i++) {
            // The 0xFF mask stops sign extension, so byte -1 gives "ff" rather than "ffffffff". A
            // byte such as 0x0A gives "a", which is padded to "0a".
            sTemp = Integer.toHexString(0xFF & bArray[i]);
            if (sTemp.length() < 2)
                sb.append(0);
            sb.append(sTemp);
        }
        return sb.toString();
    }


    /**
     * utf8 to String
     */
    public static String utfToString(byte[] b){
        String str = null;
        try {
            str = new String(b, "utf-8");
        } catch (UnsupportedEncodingException e) {

        }
        // This stays null only if the exception fires, and Java requires every platform to support
        // UTF-8.
        return str;
    }

    /**
     * ascii to Char
     */
    public static String asciiToString(byte[] b){
        StringBuffer result = new StringBuffer();
        int asc = 0;
        for (int i = 0; i < b.length; i++) {
            // Each byte's signed value becomes a char code, so 0x41 gives 'A'.
            asc = Integer.parseInt(b[i] + "");
            char aChar = (char) asc;
            result.append(aChar);
        }
        return result.toString();
    }
}
