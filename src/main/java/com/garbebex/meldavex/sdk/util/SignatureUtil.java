package com.garbebex.meldavex.sdk.util;

/** The app's signing certificate as the device server takes it: its SHA-1 in hex. */
public final class SignatureUtil {
    private SignatureUtil() {
    }

    public static String encode(byte[] certificate) {
        return HexDigest.sha1Hex(certificate);
    }
}
