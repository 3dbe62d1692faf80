package com.garbebex.meldavex.util;

/** {@link Md5Util} under the name the key derivation calls it by. */
public class HashUtil extends Md5Util {

    /** MD5 of the text's UTF-8 bytes as 32 hex digits. */
    public static String hash(String text) {
        return md5Hex(getUtf8Bytes(text));
    }
}
