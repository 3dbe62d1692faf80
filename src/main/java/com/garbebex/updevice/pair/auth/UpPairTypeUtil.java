package com.garbebex.updevice.pair.auth;

import com.garbebex.meldavex.ble.meldavex.bean.MeldavexDevice;
import com.garbebex.meldavex.util.HexCodec;

/**
 * How a UP device pairs: 1 by PIN, 2 by key press (authentication with the pairing UUID), from
 * the second byte after the first 8 of its advertisement's manufacturer data; without it, type 41
 * pairs by PIN and the others by key press.
 */
public final class UpPairTypeUtil {
    private UpPairTypeUtil() {
    }

    public static int getPairType(MeldavexDevice device) {
        String data = device.getScanCustomData();
        byte[] bytes = data == null || data.length() <= 16 ? null : HexCodec.hexToBytes(data.substring(16));
        if (bytes != null && bytes.length > 1) {
            return bytes[1] & 0xFF;
        }
        return device.getType() == 41 ? 1 : 2;
    }
}
