package com.mellebex.common.sm2;

/**
 * Hex text of bytes without separators, and back.
 */
public class Utils {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public static String toHexStringNoBlank(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[2 * i] = HEX[(bytes[i] >> 4) & 0x0F];
            out[2 * i + 1] = HEX[bytes[i] & 0x0F];
        }
        return new String(out);
    }

    public static byte[] bytesFromHexStringNoBlank(String hex) {
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }
}
