package com.calvotro.bleSdk;

/** Hex text and int bytes. */
public final class HexAscByteUtil {

    private HexAscByteUtil() {
    }

    /** The byte of value at index, 0 the highest of its four and 3 the lowest. */
    public static byte getByteFromInt(int value, int index) {
        return (byte) (value >>> (8 * (3 - index)));
    }

    public static String byteArr2HexStr(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(byteToHexString(b));
        }
        return sb.toString();
    }

    public static String byteToHexString(byte b) {
        return String.format("%02X", b & 0xFF);
    }
}
