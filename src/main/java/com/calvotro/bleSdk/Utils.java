/*
 * Hex text of a byte array, empty for null, via HexAscByteUtil.
 */
package com.calvotro.bleSdk;

public final class Utils {

    private Utils() {
    }

    public static String bytesToHexString(byte[] bytes) {
        return HexAscByteUtil.byteArr2HexStr(bytes);
    }
}
