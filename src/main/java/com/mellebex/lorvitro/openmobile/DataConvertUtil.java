/*
 * Converts between byte arrays and hexadecimal text for the secure-element code. Two methods turn
 * bytes into hex: byte2HexStr gives uppercase digits from a lookup table, and bytesToHexString
 * gives lowercase digits from Integer.toHexString. Two methods parse hex back into bytes, two
 * characters per byte. Parsing reads only the first length/2 pairs, so an odd trailing character
 * is ignored.
 */
package com.mellebex.lorvitro.openmobile;

import android.annotation.SuppressLint;

public class DataConvertUtil {
	private final static char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();

	/**
	 * Returns 0 to 15 for an uppercase hex digit and -1 for any other character, including
	 * lowercase, so callers must upper-case their input first.
	 */
	private static byte hexCharToNibble(char c) {
		String hexChars = "0123456789ABCDEF";
		return (byte) hexChars.indexOf(c);
	}

	public static String byte2HexStr(byte[] byteNums, int length) {

		StringBuilder sb = new StringBuilder();

		// Reads the first length bytes, so length must not exceed byteNums.length. Masking with
		// 0xFF before the shift stops negative bytes from sign-extending: 0xA5 gives 'A' and then
		// '5'.
		for (int i = 0; i < length; i++) {
			sb.append(HEX_CHARS[(byteNums[i] & 0xFF) >> 4]);
			sb.append(HEX_CHARS[byteNums[i] & 0x0F]);

		}
		return sb.toString();
	}

	public static String bytesToHexString(byte[] src) {
		StringBuilder stringBuilder = new StringBuilder("");
		// Null or empty input returns null, not an empty string.
		if (src == null || src.length <= 0) {
			return null;
		}
		for (int i = 0; i < src.length; i++) {
			int v = src[i] & 0xFF;
			String hv = Integer.toHexString(v);
			// Pads single-digit values, so 0x0F becomes "f" and then "0f". Output is lowercase.
			if (hv.length() < 2) {
				stringBuilder.append(0);
			}
			stringBuilder.append(hv);
		}
		return stringBuilder.toString();
	}

	public static byte[] hexStr2Bytes(String str) {
		int aLen = str.length();
		int iLen = aLen / 2;
		byte[] abyHex = new byte[iLen];
		// Each pair gets a "0x" prefix and is parsed by Integer.decode, which accepts either case
		// and throws NumberFormatException on a non-hex character: "1A" becomes "0x1A", which is
		// 26.
		for (int i = 0; i < iLen; i++) {
			String str1 = "0x" + str.substring(i * 2, i * 2 + 1)
					+ str.substring(i * 2 + 1, i * 2 + 2);
			Integer iN = Integer.decode(str1);
			abyHex[i] = (byte) (iN & 0xff);
		}
		return abyHex;
	}

	@SuppressLint("DefaultLocale")
	public static byte[] hexStringToBytes(String hexString) {
		// 1.转大写
		int aLen;
		byte[] ret;
		if ((null == hexString) || (hexString.equals(""))) {
			ret = null;
		} else {
			// Upper-casing lets lowercase digits match the lookup table in hexCharToNibble.
			hexString = hexString.toUpperCase();
			aLen = hexString.length();
			int iLen = aLen / 2;
			char[] hexChars = hexString.toCharArray();

			byte[] abyHex = new byte[iLen];
			for (int i = 0; i < iLen; i++) {
				int pos = i * 2;
				// High digit shifted into the top nibble: "A5" gives 10<<4 | 5 = 0xA5.
				abyHex[i] = (byte) (hexCharToNibble(hexChars[pos]) << 4 | hexCharToNibble(hexChars[pos + 1]));
			}
			ret = abyHex;
		}

		return ret;
	}

	/**
	 * Whole array as uppercase hex; null gives null.
	 */
	public static String ba2HexString(byte[] ba) {
		return ba == null ? null : byte2HexStr(ba, ba.length);
	}

	/**
	 * Left-pads data with '0' to len characters, e.g. ("12", 4) gives "0012".
	 */
	public static String buildSpecifyDataLen(String data, int len) {
		// Data already at least len long is returned unchanged. Data must not be null.
		StringBuilder sb = new StringBuilder(data);
		while (sb.length() < len) {
			sb.insert(0, '0');
		}
		return sb.toString();
	}
}
