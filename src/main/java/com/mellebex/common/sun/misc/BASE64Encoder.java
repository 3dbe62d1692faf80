package com.mellebex.common.sun.misc;

import java.util.Base64;

/**
 * Base64 text of bytes, in lines of at most 76 characters separated by CRLF.
 */
public class BASE64Encoder {

    public String encode(byte[] bytes) {
        return Base64.getMimeEncoder(76, new byte[]{'\r', '\n'}).encodeToString(bytes);
    }
}
