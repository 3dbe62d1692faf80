/*
 * Two conversions: splitting a string into one-character strings, and turning hex text into bytes
 * through DataConvertUtil.
 */
package com.mellebex.lorvitro.utils;

import com.mellebex.lorvitro.openmobile.DataConvertUtil;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * 拆成单个字符的数组，如"123"得到{"1", "2", "3"}
     */
    public static String[] toStringArray(String string) {
        // Works per UTF-16 char, so a character outside the BMP becomes two halves; null input
        // throws.
        String[] array = new String[string.length()];
        for (int i = 0; i < string.length(); i++) {
            array[i] = String.valueOf(string.charAt(i));
        }
        return array;
    }

    /**
     * 十六进制字符串转字节数组，如"0AFF"得到{0x0A, 0xFF}；null或空串得到空数组
     */
    public static byte[] hexString2Bytes(String hex) {
        // Only null is handled here; any other input, including an empty string, is passed to
        // DataConvertUtil unchanged.
        return hex == null ? new byte[0] : DataConvertUtil.hexStr2Bytes(hex);
    }
}
