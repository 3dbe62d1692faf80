/*
 * Connects the provider to a stored BluetoothDevice. If the connect throws a BLException, message
 * 20 is sent to the provider's handler and the exception itself is dropped.
 */
package com.example.android.bluetoothlegatt;

import android.bluetooth.BluetoothDevice;

import com.example.android.bluetoothlegatt.exception.BLException;

class BLEProvider$3 implements Runnable {

    BLEProvider$3(BLEProvider bleProvider, BluetoothDevice bluetoothDevice) {
        provider = bleProvider;
        device = bluetoothDevice;
    }

    @Override
    public void run() {
        try {
            provider.connect(device);
        } catch (BLException e) {
            provider.mHandler.sendEmptyMessage(20);
        }
    }

    final BluetoothDevice device;
    final BLEProvider provider;
}
