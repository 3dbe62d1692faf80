/*
 * Derives a device key: a hash of the serial number, or of the Bluetooth address when the serial
 * gives nothing, is cut to 16 characters and turned into bytes by HexCodec.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.crypto;

import b.a.a.b.g;
import com.garbebex.meldavex.util.BluetoothHelper;
import com.garbebex.meldavex.util.HashUtil;
import com.garbebex.meldavex.util.HexCodec;
import com.garbebex.meldavex.util.SerialUtil;

/**
 * 派生数据混淆密钥
 */
public class KeyDerivation {

    private static final String keyFromSerial() {
        String serial =  SerialUtil.getSerial();

        if (g.b(serial)) {
            return null;
        }

        serial = g.a(serial, String.valueOf(serial.charAt(0)));
        if (g.b(serial)) {
            return null;
        }

        //用里面的做Key
        serial = HashUtil.hash(serial);

        // substring(0, 16) needs a hash of at least 16 characters, otherwise it throws
        // StringIndexOutOfBoundsException.
        return serial.substring(0, 16);
    }

    private static final String keyFromAddress() {
        String addr = BluetoothHelper.getBtAddress();

        if (g.b(addr)) {
            return null;
        }
        //去掉头一个
        addr = g.a(addr, String.valueOf(addr.charAt(0)));

        if (g.b(addr)) {
            return null;
        }

        //用里面的做Key
        addr = HashUtil.hash(addr);

        return addr.substring(0, 16);
    }

    private static final String deriveKey() {
        String deviceBased = keyFromSerial();
        if (g.b(deviceBased)) {
            deviceBased = keyFromAddress();
        }
        return deviceBased;
    }

    public static final byte[] getKeyBytes() {
        String key = deriveKey();
        // Null when neither the serial nor the address yields a key, so callers have to handle a
        // missing key.
        return g.b(key) ? null : HexCodec.hexToBytes(key);
    }

}
