package com.mellebex.common.sm2;

import org.bouncycastle.util.Strings;
import org.bouncycastle.util.encoders.Hex;

/**
 * Hex text of bytes without separators, and back: bcprov's Hex, upper case.
 */
public class Utils {

    public static String toHexStringNoBlank(byte[] bytes) {
        return Strings.toUpperCase(Hex.toHexString(bytes));
    }

    public static byte[] bytesFromHexStringNoBlank(String hex) {
        return Hex.decode(hex);
    }
}
