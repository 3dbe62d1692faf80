/*
 * Connects to a MAC address string with no timeout and sends message 20 to the provider's handler
 * on failure. A false return and a BLException are handled the same way, and nothing further
 * happens here on success.
 */
package com.example.android.bluetoothlegatt;

import com.example.android.bluetoothlegatt.exception.BLException;

class BLEProvider$5 implements Runnable {

    BLEProvider$5(BLEProvider bleProvider, String macAddress) {
        provider = bleProvider;
        mac = macAddress;
    }

    @Override
    public void run() {
        boolean connected = false;

        try {
            connected = provider.mBlEWapper.connect(mac);
            if (!connected) {
                provider.mHandler.sendEmptyMessage(20);
                return;
            }
        } catch (BLException e) {
            provider.mHandler.sendEmptyMessage(20);
            return;
        }

    }

    final String mac;
    final BLEProvider provider;
}
