/*
 * Calls getDeviceIdForTraffic on the provider's protocol object and returns the raw bytes. Either
 * LPException or BLException is printed and rethrown as a bare ConnectException, so callers of the
 * future cannot tell the two apart.
 */
package com.example.android.bluetoothlegatt;

import com.lorvitro.se.ConnectException;
import com.example.android.bluetoothlegatt.exception.BLException;
import com.example.android.bluetoothlegatt.proltrol.LPException;

import java.util.concurrent.Callable;

class BLEProvider$12 implements Callable<byte[]> {

    BLEProvider$12(BLEProvider bleProvider) {
        provider = bleProvider;
    }

    @Override
    public byte[] call() throws ConnectException {
        byte[] result;

        try {
            result = provider.mLepaoProtocalImpl.getDeviceIdForTraffic();
        } catch (LPException e) {
            e.printStackTrace();
            throw new ConnectException();
        } catch (BLException e) {
            e.printStackTrace();
            throw new ConnectException();
        }

        return result;
    }

    final BLEProvider provider;
}
