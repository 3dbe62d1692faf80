/*
 * Stand-in for AndroidUtilCode's EncryptUtils.
 */
package com.blankj.utilcode.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class EncryptUtils {

    /**
     * Upper-case hex MD5 of data followed by salt (a null counts as empty).
     */
    public static String encryptMD5ToString(String data, String salt) {
        String text = (data == null ? "" : data) + (salt == null ? "" : salt);
        try {
            return ConvertUtils.bytes2HexString(MessageDigest.getInstance("MD5").digest(text.getBytes()));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
