/*
 * Reconnects to the provider's current MAC with a timeout and returns whether the connect
 * succeeded. A BLException is not caught here, so the future fails instead of yielding false.
 */
package com.example.android.bluetoothlegatt;

import com.example.android.bluetoothlegatt.exception.BLException;
import com.example.android.bluetoothlegatt.utils.OwnLog;

import java.util.concurrent.Callable;

class BLEProvider$2 implements Callable<Boolean> {

    BLEProvider$2(BLEProvider bleProvider, long timeoutMillis) {
        provider = bleProvider;
        timeout = timeoutMillis;
    }

    @Override
    public Boolean call() throws BLException {
        OwnLog.e(BLEProvider.TAG, "执行reconnect");
        // currentDeviceMac is read when call runs, not when the task is built, so a later change
        // to it is the one used.
        boolean connected = provider.mBlEWapper.connect(provider.currentDeviceMac, timeout);
        OwnLog.e(BLEProvider.TAG, "执行reconnect的结果" + connected);
        return Boolean.valueOf(connected);
    }

    final long timeout;
    final BLEProvider provider;
}
