package com.garbebex.meldavex;

import com.garbebex.meldavex.util.HexCodec;

/**
 * Finds a UP device's MAC in its advertisement's manufacturer data, where it follows the two
 * company-id bytes: "AA:BB:CC:DD:EE:FF", or null when the data is too short.
 */
public final class MacMatcher {
    private MacMatcher() {
    }

    public static String match(String scanCustomData) {
        if (scanCustomData == null || scanCustomData.length() < 16) {
            return null;
        }
        byte[] mac = HexCodec.hexToBytes(scanCustomData.substring(4, 16));
        StringBuilder sb = new StringBuilder();
        for (byte b : mac) {
            if (sb.length() > 0) {
                sb.append(':');
            }
            sb.append(HexCodec.byteToHex(b));
        }
        return sb.toString();
    }
}
