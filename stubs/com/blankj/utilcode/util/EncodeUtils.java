/*
 * Stand-in for AndroidUtilCode's EncodeUtils.
 */
package com.blankj.utilcode.util;

import android.util.Base64;

public final class EncodeUtils {

    public static byte[] base64Decode(String input) {
        if (input == null || input.isEmpty()) {
            return new byte[0];
        }
        return Base64.decode(input, Base64.NO_WRAP);
    }
}
