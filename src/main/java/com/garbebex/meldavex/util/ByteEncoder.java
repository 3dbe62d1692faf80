package com.garbebex.meldavex.util;

/** Encodes bytes, such as a signing certificate, as text. */
public class ByteEncoder {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private ByteEncoder() {
    }

    /**
     * Two lowercase hex digits per byte, high nibble first, the form Android's
     * Signature.toCharsString gives a certificate; e.g. {0x30, (byte) 0x82} gives "3082".
     */
    public static String encode(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = DIGITS[(bytes[i] >> 4) & 0x0F];
            out[i * 2 + 1] = DIGITS[bytes[i] & 0x0F];
        }
        return new String(out);
    }
}
