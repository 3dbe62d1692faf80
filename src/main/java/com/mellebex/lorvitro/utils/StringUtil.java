package com.mellebex.lorvitro.utils;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * 拆成单个字符的数组，如"123"得到{"1", "2", "3"}
     */
    public static String[] toStringArray(String string) {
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
        if (hex == null) {
            return new byte[0];
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}
