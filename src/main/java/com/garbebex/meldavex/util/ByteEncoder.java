package com.garbebex.meldavex.util;

import java.util.Locale;

/** Encodes bytes, such as a signing certificate, as text. */
public class ByteEncoder {
    private ByteEncoder() {
    }

    /**
     * Two lowercase hex digits per byte, high nibble first, the form Android's
     * Signature.toCharsString gives a certificate; e.g. {0x30, (byte) 0x82} gives "3082".
     */
    public static String encode(byte[] bytes) {
        return HexUtil.bytesToHex(bytes).toLowerCase(Locale.ROOT);
    }
}
