/*
 * Computes MD5 or SHA-1 digests with java.security.MessageDigest and renders them as lowercase hex
 * strings, two characters per digest byte taken from DIGITS. md5HexOfString turns text into bytes
 * and hands them to md5Hex. Each method catches every exception and returns null instead, so
 * callers must check for null.
 */
package com.garbebex.meldavex.sdk.util;

import java.security.MessageDigest;

/**  
 * 
* @ClassName: HexDigest 
* @Description: 消息摘要算法，结果为小写十六进制字符串
 */
public class HexDigest {

    /**
     * Indexed by a 4-bit value from 0 to 15, so each nibble of a byte maps to exactly one
     * lowercase hex character.
     */
    private static final char DIGITS[] = 
                    { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    /**
     * 
     * @Title: md5HexOfString
     * @Description: MD5的算法：输入任意长度的msg,生成一段信息摘要，出错时返回null
     * @param msg 输入参数
     * @return String
     */
    public static String md5HexOfString(String msg) {

        String s = null;

        try {
            // getBytes uses the platform default charset, so the same text can hash differently on
            // systems with different defaults; a null msg throws inside the try and yields null.
            s = md5Hex(msg.getBytes());

        } catch (Exception e) {
        }
        return s;
    }

    /**
     * 
     * @Title: md5Hex
     * @Description: MD5的算法：输入一个byte[]的消息msg,产生一个信息摘要，出错时返回null
     * @param msg byte[]的消息
     * @return String
     */
    public static String md5Hex(byte[] msg) {
        MessageDigest msgDgt;
        byte result[];

        char str[] = null; // 用来保存摘要的十六进制字符
        int k = 0; // 计数器
        String s = null;

        try {
            msgDgt = MessageDigest.getInstance("MD5");
            msgDgt.update(msg);
            result = msgDgt.digest();

            // 结果是16字节
            str = new char[2 * 16]; // 每个字节对应两个16进制数，所以长度是原来两倍
            for (int i = 0; i < 16; i++) {
                byte byte0 = result[i];
                // The byte is sign-extended to int before the shift, so the mask is required: for
                // 0xA7 (-89) the int 0xFFFFFFA7 shifts to 0x0FFFFFFA, masks to 0xA and gives 'a',
                // while the low nibble 0x7 gives '7'.
                str[k++] = DIGITS[byte0 >>> 4 & 0xf]; // 逻辑右移4位后再截取4位，得到高4位
                str[k++] = DIGITS[byte0 & 0xf]; // 和0xf与运算，得到低4位
            }

            // 得到字符串。
            s = new String(str);

        }catch (Exception e) {
        }
        return s;
    }

    /**
     * 
     * @Title: sha1Hex
     * @Description: SHA的算法：输入一个byte[]的消息msg,产生一个信息摘要，出错时返回null
     * @param msg byte[]的消息
     * @return String
     */
    public static String sha1Hex(byte[] msg) {

        MessageDigest msgDgt;
        byte result[];
        char str[] = null; // 用来保存摘要的十六进制字符
        String s = null;
        int k = 0; // 计数器

        try {
            // "SHA" is the standard algorithm name for SHA-1, whose 20-byte digest is why the loop
            // below runs 20 times and yields 40 characters.
            msgDgt = MessageDigest.getInstance("SHA");
            msgDgt.update(msg);

            result = msgDgt.digest();

            // 结果是20字节
            str = new char[2 * 20]; // 每个字节对应两个16进制数，所以长度是原来两倍
            for (int i = 0; i < 20; i++) {
                byte byte0 = result[i];
                str[k++] = DIGITS[byte0 >>> 4 & 0xf]; // 逻辑右移4位后再截取4位，得到高4位
                str[k++] = DIGITS[byte0 & 0xf]; // 和0xf与运算，得到低4位
            }

            // 得到字符串。
            s = new String(str);
        } catch (Exception e) {
        }
        return s;
    }
}
