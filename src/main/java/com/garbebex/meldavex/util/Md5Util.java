/*
 * Computes MD5 digests of streams, files, byte arrays and strings, returned as raw bytes or hex
 * text. Hex comes from two encoders: HexUtil.bytesToHex for the stream, file and upper-case string
 * paths, and an inline lower-case table in md5Hex. Failure handling differs per method: some
 * return null, md5Digest wraps errors in RuntimeException, and stream read errors propagate as
 * IOException.
 */
package com.garbebex.meldavex.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密工具类
 *
 */
public class Md5Util {
	/**
	 * @param is stream
	 * @return MD5
	 * @throws IOException IOException
	 */
	public static String md5OfStream(final InputStream is) throws IOException {
		// Reads the stream to its end through DigestInputStream so every byte updates the digest,
		// then closes both streams in finally. The caller's stream is therefore closed even on
		// error, and null is returned when MD5 is unavailable.
		String ret = null;
		
		final String algorithm = "MD5";
		DigestInputStream dis = null;
		MessageDigest messageDigest = null;
		try {
			messageDigest = MessageDigest.getInstance(algorithm);
			dis = new DigestInputStream(is, messageDigest);
			
			byte[] temp = new byte[1024*64];
			while (dis.read(temp) > 0) {
				// 读完整个流以更新摘要
			}
			
			ret = HexUtil.bytesToHex(dis.getMessageDigest().digest());
		} catch(NoSuchAlgorithmException e) {
			//Do nothing
		} finally {
			if(dis != null) {
				try { dis.close(); } catch(Exception e) {/*Do nothing*/}
			}
			if(is != null) {
				try { is.close(); } catch(Exception e) {/*Do nothing*/}
			}
		}
		return ret;
	}
    /**
     * 返回MD5摘要的小写十六进制字符串.
     * @param byteSource byteSource
     * @return String
     */
	public static String md5Hex(final byte[] byteSource){
        try {
        	final char[] hexChars = { '0', '1','2', '3', '4', '5', '6','7', '8', '9', 'a', 'b', 'c', 'd', 'e','f'};
        	
        	MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(byteSource);
            byte tmp[] = messageDigest.digest();

            // MD5 output is 16 bytes, giving 32 hex characters.
            char str[] = new char[16 * 2];
            int k = 0;
            //transform
            for (int i = 0; i < 16; i++) {
                byte byte0 = tmp[i];
                // Each byte splits into its high and low nibble, and each nibble indexes hexChars.
                // The sign-extended shift is masked with 0xf, so the byte 0xAB yields 'a' then
                // 'b'.
                str[k++] = hexChars[byte0 >>> 4 & 0xf];
                str[k++] = hexChars[byte0 & 0xf];
            }

            return new String(str);
        }
        catch (Exception e)
        {
        }
        return null;
    }
	/**
	 * @param s source
	 * @return byte[]
	 */
	public static byte[] getUtf8Bytes(final String s) {
		byte[] ret = null;
		try {
			ret = s.getBytes("UTF-8");
		} catch(UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return ret;
	}
	/**
	 * @param byteSource s
	 * @return byte[]
	 */
	public static final byte[] md5Digest(final byte[] byteSource) {
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.reset();
			messageDigest.update(byteSource);
			return messageDigest.digest();
		} catch(Exception e) {
			throw new RuntimeException("md5 cal error!", e);
		}
	}
	/**
	 * 返回字符串UTF-8字节的MD5大写十六进制字符串.
	 * @param pwd pwd
	 * @return String
	 */
	public static String md5HexUpper(final String pwd) {
		// A null pwd fails in getUtf8Bytes with NullPointerException before any hashing happens.
		return HexUtil.bytesToHex(md5Digest(Md5Util.getUtf8Bytes(pwd))).toUpperCase();
	}
	/**
	 * @param path path
	 * @return String
	 * @throws IOException IOException
	 */
	public static String md5OfFile(final String path) throws IOException {
		return Md5Util.md5OfStream(new FileInputStream(path));
	}
}
