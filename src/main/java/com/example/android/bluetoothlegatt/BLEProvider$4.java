/*
 * Calls the provider's connect with the stored device and turns a BLException into message 20 on
 * the provider's handler. It behaves the same as the other device-connect task.
 */
package com.example.android.bluetoothlegatt;

import android.bluetooth.BluetoothDevice;

import com.example.android.bluetoothlegatt.exception.BLException;

class BLEProvider$4 implements Runnable {

    BLEProvider$4(BLEProvider bleProvider, BluetoothDevice bluetoothDevice) {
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
