package com.garbebex.meldavex.util;

/**
 * {@link ByteConv} under the name the obfuscated classes call it by, with the other names they
 * use. Same byte order: low byte first.
 */
public class ByteCodec extends ByteConv {

    protected ByteCodec() {
    }

    /** Same as {@link #intToBytes(int)}. */
    public static byte[] a(int value) {
        return intToBytes(value);
    }

    /** Same as {@link #bytesToInt(byte[])}. */
    public static int c(byte[] bytes) {
        return bytesToInt(bytes);
    }

    public static byte[] toBytes(int value) {
        return intToBytes(value);
    }

    public static byte[] toBytes(short value) {
        return shortToBytes(value);
    }

    public static int toInt(byte[] bytes) {
        return bytesToInt(bytes);
    }

    public static short toShort(byte[] bytes) {
        return bytesToShort(bytes);
    }
}
