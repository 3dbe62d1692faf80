package com.garbebex.meldavex.util;

/**
 * int, short and float to and from bytes in the wearable's byte order: little-endian (low byte
 * first), e.g. 266 as a short is 0A 01.
 */
public class ByteConv {

    protected ByteConv() {
    }

    /** Four bytes, low byte first. */
    public static byte[] intToBytes(int value) {
        return new byte[] {(byte) value, (byte) (value >>> 8), (byte) (value >>> 16),
                (byte) (value >>> 24)};
    }

    /** Two bytes, low byte first. */
    public static byte[] shortToBytes(short value) {
        return new byte[] {(byte) value, (byte) (value >>> 8)};
    }

    /** Up to four bytes read low byte first. */
    public static int bytesToInt(byte[] bytes) {
        int value = 0;
        for (int i = Math.min(bytes.length, 4) - 1; i >= 0; i--) {
            value = (value << 8) | (bytes[i] & 0xFF);
        }
        return value;
    }

    /** Two bytes read low byte first; a single byte is the low byte. */
    public static short bytesToShort(byte[] bytes) {
        int low = bytes[0] & 0xFF;
        int high = bytes.length > 1 ? bytes[1] & 0xFF : 0;
        return (short) ((high << 8) | low);
    }

    /** An IEEE 754 float from four bytes, low byte first. */
    public static float bytesToFloat(byte[] bytes) {
        return Float.intBitsToFloat(bytesToInt(bytes));
    }
}
