package com.calvotro.bleSdk;

import com.garbebex.meldavex.util.HexUtil;

/** Hex text and int bytes; the hex text is {@link HexUtil}'s. */
public final class HexAscByteUtil {

    private HexAscByteUtil() {
    }

    /** The byte of value at index, 0 the highest of its four and 3 the lowest. */
    public static byte getByteFromInt(int value, int index) {
        return (byte) (value >>> (8 * (3 - index)));
    }

    public static String byteArr2HexStr(byte[] bytes) {
        return bytes == null ? "" : HexUtil.bytesToHex(bytes);
    }

    public static String byteToHexString(byte b) {
        return HexUtil.byteToHex(b);
    }
}
