/*
 * Encrypts and decrypts byte arrays with the XXTEA block cipher on little-endian 32-bit words, and
 * wraps both for strings carried as HexUtil text. Encryption appends the plaintext length as an
 * extra word. Decryption reads that word back to drop the padding bytes.
 */
package com.garbebex.meldavex.util;

import java.io.UnsupportedEncodingException;

/*
 * encrypt() uses the "Corrected Block TEA" (xxtea) algorithm.
 * decrypt() uses the "Corrected Block TEA" (xxtea) algorithm.
 * Encrypts a string to a hexadecimal string and decrypts the hexadecimal string to its corresponding string.
 */

public class XxteaCipher {

    public static String encryptToBase64(String data, String charsetName, String key) throws UnsupportedEncodingException {
        String res = null;

        if (data != null && charsetName != null && key != null) {
            // One charset turns both the text and the key into bytes; the ciphertext becomes text
            // through HexUtil.bytesToHex.
            res = HexUtil.bytesToHex(encrypt(data.getBytes(charsetName), key.getBytes(charsetName)));
        }

        return res;
    }

    public static byte[] encrypt(byte[] data, byte[] keyBuf) {
        byte[] res = null;

        if (data != null && data.length != 0 && keyBuf != null) {
            // For a 5-byte input, bytesToIntArray yields two data words plus the length 5 in a
            // third, so the ciphertext is 12 bytes. Null or empty data gives null.
            res = intArrayToBytes(xxteaEncode(bytesToIntArray(data, true), bytesToIntArray(keyBuf, false)), false);
        }

        return res;
    }

    private static byte[] intArrayToBytes(int[] data, boolean includeLength) {
        int n = data.length << 2;

        if (includeLength) {
            int m = data[data.length - 1];

            // After decryption, m should be the original byte count; a value outside 1..n is not a
            // valid length, so null is returned.
            if (m > n || m <= 0) {
                return null;
            } else {
                n = m;
            }
        }

        byte[] buf = new byte[n];

        for (int i = 0; i < n; i++) {
            // Byte i is taken from word i/4 at bit offset 8*(i%4), low byte first, the inverse of
            // bytesToIntArray.
            buf[i] = (byte)((data[i >>> 2] >>> ((i & 3) << 3)) & 0xff);
        }

        return buf;
    }

    private static int[] bytesToIntArray(byte[] buf, boolean includeLength) {
        // The word count is rounded up: 5 bytes need 2 words, 8 bytes exactly 2.
        int n = (buf.length & 3) == 0 ? (buf.length >>> 2) : ((buf.length >>> 2) + 1);
        int[] d = null;

        if (includeLength) {
            d = new int[n + 1];
            d[n] = buf.length;
        } else {
            d = new int[n];
        }

        for (int i = 0; i < buf.length; i++) {
            d[i >>> 2] |= (buf[i] & 0xff) << ((i & 3) << 3);
        }

        return d;
    }

    private static int[] xxteaEncode(int[] v, int[] k) {
        // Encoding Block TEA
        int n = v.length - 1;

        if (n < 1) {
            return v;
        }

        if (k.length < 4) {
            int[] key = new int[4];

            // Shorter keys are padded with zero words to four; words past the fourth are never
            // read, since (p & 3) ^ e stays within 0..3.
            System.arraycopy(k, 0, key, 0, k.length);
            k = key;
        }

        int z = v[n];
        int y = v[0];
        int delta = 0x9e3779b9;  // (int)(0x9e3779b9) or (-1640531527)
        int sum = 0;
        // Round count: with 3 words n is 2, so q = 6 + 52 / 3 = 23; shorter inputs get more
        // rounds.
        int q = 6 + 52 / (n + 1);

        while (q-- > 0) {
            sum += delta;

            int e = (sum >>> 2) & 3;
            int p = 0;

            for (; p < n; p++) {
                y = v[p + 1];
                z = (v[p] += ((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4)) ^ (sum ^ y) + (k[(p & 3) ^ e] ^ z));
            }

            y = v[0];
            z = (v[n] += ((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4)) ^ (sum ^ y) + (k[(p & 3) ^ e] ^ z));
        }

        return v;
    }

    public static String decryptFromBase64(String data, String charsetName, String key) {
        String res = null;

        try {
            if (data != null && charsetName != null && key != null) {
                res = new String(decrypt2(HexUtil.hexToBytes(data), key.getBytes(charsetName)), charsetName);
            }
        } catch (UnsupportedEncodingException e) {
            System.out.println("decrypt() - " + e);
        }

        return res;
    }

    public static byte[] decrypt2(byte[] data, byte[] keyBuf){
        byte[] res = null;
        
        if (data != null && data.length != 0 && keyBuf != null) {
            res = intArrayToBytes(xxteaDecode(bytesToIntArray(data, false), bytesToIntArray(keyBuf, false)), true);
        }

        return res;
    }

    private static int[] xxteaDecode(int[] v, int[] k) {
        // Decoding Block TEA
        int n = v.length - 1;

        if (n < 1) {
            return v;
        }

        if (k.length < 4) {
            int[] key = new int[4];

            System.arraycopy(k, 0, key, 0, k.length);
            k = key;
        }

        int z = v[n];
        int y = v[0];
        int delta = 0x9e3779b9;
        int q = 6 + 52 / (n + 1);
        // Starts from the sum the encoder reached after q rounds. Int overflow wraps the same way
        // both ways, so subtracting delta q times returns it to exactly 0 and ends the loop.
        int sum = q * delta;

        while (sum != 0) {
            int e = (sum >>> 2) & 3;
            int p = n;

            while (p > 0) {
                // Walks the words backwards, undoing the encoder's forward pass in reverse order.
                z = v[p - 1];
                y = (v[p] -= ((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4)) ^ (sum ^ y) + (k[(p & 3) ^ e] ^ z));
                p--;
            }

            z = v[n];
            y = (v[0] -= ((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4)) ^ (sum ^ y) + (k[(p & 3) ^ e] ^ z));
            sum -= delta;
        }

        return v;
    }

}
