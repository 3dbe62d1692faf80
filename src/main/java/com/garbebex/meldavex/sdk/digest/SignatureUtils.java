/*
 * Produces lowercase hex strings of MD5 and SHA-1 digests through the standard MessageDigest
 * service. The String overload encodes with the platform default charset and then delegates to the
 * byte overload. Each method returns null if an exception is thrown.
 */
package com.garbebex.meldavex.sdk.digest;

import java.security.MessageDigest;

public class SignatureUtils {
	/**
	 * Indexed by a nibble value from 0 to 15.
	 */
	private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4',
			'5', '6', '7', '8', '9', 
			'a', 'b', 'c', 'd', 'e', 'f'};
	
	/**
	 * 计算字符串的md5摘要
	 * @param context 待计算的字符串
	 * @return 十六进制摘要，失败时为null
	 */
	public static String md5(String context) {
		String md5 = null;
		try {
			md5 = md5(context.getBytes());
		} catch (Exception e) {
		}
		return md5;
	}
	
	/**
	 * 计算字节数组的md5摘要
	 * @param data 待计算的字节数组
	 * @return 十六进制摘要，失败时为null
	 */
	public static String md5(byte[] data) {
		String md5 = null;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(data);
			byte[] digestBytes = digest.digest();
			char[] hexChars = new char[32];
			int i = 0;
			for (int j = 0;; j++) {
				if (j >= 16) {
					return new String(hexChars);
				}
				// Each byte fills two chars, the high nibble at i and the low nibble at m. The >>>
				// shift binds before the & mask, so for byte 0xA3, k is -93, (k >>> 4) & 0xF is
				// 10, giving 'a', and k & 0xF is 3, giving '3'.
				int k = digestBytes[j];
				int m = i + 1;
				hexChars[i] = HEX_DIGITS[(0xF & k >>> 4)];
				i = m + 1;
				hexChars[m] = HEX_DIGITS[(0xF & k)];
			}
		} catch (Exception e) {
		}
		return md5;
	}
	
	/**
	 * 计算字节数组的sha1摘要
	 * @param data 待计算的字节数组
	 * @return 十六进制摘要，失败时为null
	 */
	public static String sha1(byte[] data) {
		String sha1 = null;
		try {
			// The name "SHA" selects SHA-1, whose 20-byte digest gives the 40 hex chars below.
			MessageDigest digest = MessageDigest.getInstance("SHA");
			digest.update(data);
			byte[] digestBytes = digest.digest();
			char[] hexChars = new char[40];
			int i = 0;
			for (int j = 0;; j++) {
				if (j >= 20) {
					return new String(hexChars);
				}
				int k = digestBytes[j];
				int m = i + 1;
				hexChars[i] = HEX_DIGITS[(0xF & k >>> 4)];
				i = m + 1;
				hexChars[m] = HEX_DIGITS[(0xF & k)];
			}
		} catch (Exception e) {
		}
		return sha1;
	}
}
