package com.garbebex.meldavex.util;

/**
 * {@link HexUtil} under the name the obfuscated classes call it by, with the short names they use
 * (a, b, c) and the few helpers HexUtil lacks.
 */
public class HexCodec extends HexUtil {

    protected HexCodec() {
    }

    /** Same as {@link #bytesToHex(byte[])}. */
    public static String a(byte[] bytes) {
        return bytesToHex(bytes);
    }

    /** Same as {@link #hexToBytes(String)}. */
    public static byte[] a(String hex) {
        return hexToBytes(hex);
    }

    /** Same as {@link #hexToInt16(String)}. */
    public static int b(String hex) {
        return hexToInt16(hex);
    }

    /** Same as {@link #hexToInt32(String)}. */
    public static int c(String hex) {
        return hexToInt32(hex);
    }

    public static byte binaryToByte(String bits) {
        return binaryStringToByte(bits);
    }

    public static byte[] fromHexString(String hex) {
        return hexToBytes(hex);
    }

    public static byte toByte(int value) {
        return intToByte(value);
    }

    public static int toUnsignedInt(byte b) {
        return byteToInt(b);
    }

    /** Hex text of the value with an even digit count, e.g. 1 gives "01" and 300 gives "012C". */
    public static String intToHex(int value) {
        String hex = Integer.toHexString(value).toUpperCase();
        return hex.length() % 2 == 0 ? hex : "0" + hex;
    }

    /** Two bytes, high byte first, e.g. 5 gives 00 05. */
    public static byte[] lengthToBytes(int length) {
        return new byte[] {(byte) (length >>> 8), (byte) length};
    }

    /** Eight bytes, high byte first. */
    public static byte[] longToBytes(long value) {
        byte[] out = new byte[8];
        for (int i = 7; i >= 0; i--) {
            out[i] = (byte) value;
            value >>>= 8;
        }
        return out;
    }

    /**
     * The device type as hex text, e.g. 37 gives "25"; with padded set, at least two digits, so 2
     * gives "02".
     */
    public static String toTypeJsonBind(int type, boolean padded) {
        String hex = Integer.toHexString(type).toUpperCase();
        return padded && hex.length() < 2 ? "0" + hex : hex;
    }
}
