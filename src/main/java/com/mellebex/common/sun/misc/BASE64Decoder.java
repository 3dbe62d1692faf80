package com.mellebex.common.sun.misc;

import java.io.IOException;
import java.util.Base64;

/**
 * Bytes of Base64 text; line breaks and other white space are skipped.
 */
public class BASE64Decoder {

    /**
     * @throws CEFormatException when the text is not Base64
     */
    public byte[] decodeBuffer(String text) throws IOException {
        try {
            return Base64.getDecoder().decode(text.replaceAll("\\s", ""));
        } catch (IllegalArgumentException e) {
            throw new CEFormatException(e.getMessage());
        }
    }
}
