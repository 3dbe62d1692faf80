/*
 * Formats a long as fixed-width uppercase hex, with two digits for each byte.
 */
package com.mellebex.lorvitro.utils;

public final class CrbUtil {

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public static final String long2HexString(long num, int byteNum) {
        final int iShift = 4;

        char[] buf = new char[byteNum << 1];

        // Fills the buffer from the right, one 4-bit group at a time. For example, 255 with
        // byteNum 2 gives "00FF", and any bytes above byteNum are dropped.
        for (int i = buf.length - 1; i >= 0; i--) {
            buf[i] = HEX_DIGITS[(int) (num & 0xF)];
            num >>>= iShift;
        }
        return new String(buf);
    }

}
