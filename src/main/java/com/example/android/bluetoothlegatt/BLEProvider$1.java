/*
 * Runs a timed connect to one address and records the outcome in byte 0 of a caller-supplied
 * array, then returns that same array object, so the caller can read the result from either the
 * returned value or its own reference.
 */
package com.example.android.bluetoothlegatt;

import com.example.android.bluetoothlegatt.exception.BLException;
import com.example.android.bluetoothlegatt.utils.OwnLog;

import java.util.concurrent.Callable;

class BLEProvider$1 implements Callable<byte[]> {

    BLEProvider$1(BLEProvider bleProvider, String deviceAddress, long timeoutMillis, byte[] result) {
        provider = bleProvider;
        address = deviceAddress;
        timeOut = timeoutMillis;
        finalResult = result;
    }

    @Override
    public byte[] call() {
        try {
            OwnLog.e(BLEProvider.TAG, "开始执行connect ");
            boolean connected = provider.mBlEWapper.connect(address, timeOut);
            OwnLog.e(BLEProvider.TAG, "执行connect的结果" + connected);
            // Byte 0 becomes 0 on success and 1 on a refused connect; a BLException skips both
            // assignments and leaves the byte as the caller set it.
            if (connected) {
                finalResult[0] = 0;
            } else {
                finalResult[0] = 1;
            }
        } catch (BLException e) {
            e.printStackTrace();
        }

        return finalResult;
    }

    final String address;
    final long timeOut;
    final byte[] finalResult;
    final BLEProvider provider;

}
