package com.garbebex.meldavex.util;

/**
 * 十六进制与字节转换工具类. Hex text is written in uppercase and read in either case. Multi-byte
 * integers are big-endian (high byte first).
 */
public class HexUtil {
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    protected HexUtil() {
    }

    /** Two hex digits per byte, e.g. {0x7F, 0x02} gives "7F02"; null gives null. */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = HEX_DIGITS[(bytes[i] >> 4) & 0x0F];
            out[i * 2 + 1] = HEX_DIGITS[bytes[i] & 0x0F];
        }
        return new String(out);
    }

    public static String bytesToHexString(byte[] bytes) {
        return bytesToHex(bytes);
    }

    public static String toHexString(byte[] bytes) {
        return bytesToHex(bytes);
    }

    public static String toHexString(byte b) {
        return byteToHex(b);
    }

    public static String toHex(byte[] bytes) {
        return bytesToHex(bytes);
    }

    public static String toHex(byte b) {
        return byteToHex(b);
    }

    /** Two hex digits, e.g. (byte) 0xA5 gives "A5". */
    public static String byteToHex(byte b) {
        return new String(new char[] {HEX_DIGITS[(b >> 4) & 0x0F], HEX_DIGITS[b & 0x0F]});
    }

    /**
     * Reads hex text of either case, e.g. "0900" gives {0x09, 0x00}; whitespace is skipped and
     * null gives null. An odd digit count or a non-hex character throws IllegalArgumentException.
     */
    public static byte[] hexToBytes(String hex) {
        if (hex == null) {
            return null;
        }
        StringBuilder digits = new StringBuilder(hex.length());
        for (int i = 0; i < hex.length(); i++) {
            char ch = hex.charAt(i);
            if (!Character.isWhitespace(ch)) {
                digits.append(ch);
            }
        }
        if (digits.length() % 2 != 0) {
            throw new IllegalArgumentException("odd hex length: " + hex);
        }
        byte[] out = new byte[digits.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int high = Character.digit(digits.charAt(i * 2), 16);
            int low = Character.digit(digits.charAt(i * 2 + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("not hex: " + hex);
            }
            out[i] = (byte) ((high << 4) | low);
        }
        return out;
    }

    public static byte[] hexStringToBytes(String hex) {
        return hexToBytes(hex);
    }

    /** Unsigned value of the hex text, e.g. "010A" gives 266. */
    public static int hexToInt(String hex) {
        return Integer.parseInt(hex.trim(), 16);
    }

    public static int hexStringToInt(String hex) {
        return hexToInt(hex);
    }

    /** Up to four hex digits read as a signed 16-bit value, e.g. "FFFF" gives -1. */
    public static int hexToInt16(String hex) {
        return (short) Integer.parseInt(hex.trim(), 16);
    }

    /** Up to eight hex digits read as a signed 32-bit value, e.g. "FFFFFFFF" gives -1. */
    public static int hexToInt32(String hex) {
        return (int) Long.parseLong(hex.trim(), 16);
    }

    /** Low 8 bits of the value, e.g. 255 gives (byte) 0xFF. */
    public static byte intToByte(int value) {
        return (byte) value;
    }

    /** Four bytes, high byte first, e.g. 2024 gives 00 00 07 E8. */
    public static byte[] intToBytes(int value) {
        return new byte[] {(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8),
                (byte) value};
    }

    public static byte[] intToByteArray(int value) {
        return intToBytes(value);
    }

    /** Unsigned value of the byte, 0 to 255. */
    public static int byteToInt(byte b) {
        return b & 0xFF;
    }

    /** Up to four bytes read high byte first, e.g. {0x01, 0x0A} gives 266. */
    public static int bytesToInt(byte[] bytes) {
        int value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    /** Eight binary digits, e.g. "10000011" gives (byte) 0x83. */
    public static byte binaryStringToByte(String bits) {
        return (byte) Integer.parseInt(bits.trim(), 2);
    }
}
