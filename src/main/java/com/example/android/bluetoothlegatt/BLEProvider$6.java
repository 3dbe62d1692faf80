/*
 * Ends a scan and clears the provider's isScaning flag in a finally block, so the flag is reset
 * even when stopScan throws.
 */
package com.example.android.bluetoothlegatt;

import com.example.android.bluetoothlegatt.exception.BLException;
import com.example.android.bluetoothlegatt.utils.OwnLog;

class BLEProvider$6 implements Runnable {

    BLEProvider$6(BLEProvider bleProvider, long delayMillis) {
        provider = bleProvider;
        delay = delayMillis;
    }

    @Override
    public void run() {
        try {
            // Message 18 is sent only when no device has been recorded and a positive delay was
            // given, so a delay of 0 stops the scan without it.
            if (provider.mBluetoothDevice == null && delay > 0L) {
                provider.mHandler.sendEmptyMessage(18);
            }

            provider.mBlEWapper.stopScan();
        } catch (BLException e) {
            String tag = BLEProvider.TAG;
            String message = e.getMessage();
            OwnLog.e(tag, message, e);
        } finally {
            provider.isScaning = false;
        }

    }

    final long delay;
    final BLEProvider provider;
}
