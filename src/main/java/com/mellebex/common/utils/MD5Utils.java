/*
 * Computes an MD5 digest of the input combined with a constant salt and returns it as a string
 * through EncryptUtils.
 */
package com.mellebex.common.utils;

import com.blankj.utilcode.util.EncryptUtils;

public class MD5Utils {
    private static final String SALT = "YOUR_SIGN_SALT";

    public static String encodeMd5(String hashStr) {
        return EncryptUtils.encryptMD5ToString(hashStr, SALT);
    }
}
