/*
 * Encrypts a UTF-8 string with AES in ECB mode with PKCS5 padding and returns Base64 text without
 * line breaks.
 */
package com.mellebex.lorvitro.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加密（ECB/PKCS5Padding），结果为 Base64，用于传给 H5 页面的参数
 */
public class AESUtil {
    /** 16 位密钥 */
    public static final String sKey = "YOUR_AES_KEY_16B";

    /**
     * The key parameter shadows the sKey field, so the constant is used only when a caller passes
     * it. The key's UTF-8 bytes become the AES key; 16 non-ASCII characters give more than 16
     * bytes, and init then throws.
     */
    public static String Encrypt(String sSrc, String sKey) throws Exception {
        if (sKey == null || sKey.length() != 16) {
            return null;
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(sKey.getBytes(StandardCharsets.UTF_8), "AES"));
        byte[] encrypted = cipher.doFinal(sSrc.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
