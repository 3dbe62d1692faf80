package com.garbebex.meldavex.util;

import java.nio.charset.StandardCharsets;

/** Turns bytes decoded from hex back into their ASCII text. */
public class AsciiHexDecoder {

    private AsciiHexDecoder() {
    }

    /** The bytes as US-ASCII text, e.g. {0x41, 0x42} gives "AB". */
    public static String decode(byte[] bytes) {
        return new String(bytes, StandardCharsets.US_ASCII);
    }
}
