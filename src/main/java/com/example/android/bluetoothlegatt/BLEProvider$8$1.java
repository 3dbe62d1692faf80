/*
 * Runs on the main thread after the scan callback sees a matching device. It reports the RSSI as
 * message 31, records the device on the provider and connects to it, while holding the callback's
 * isRuning flag true. A BLException becomes message 20.
 */
package com.example.android.bluetoothlegatt;

import android.bluetooth.BluetoothDevice;

import com.example.android.bluetoothlegatt.exception.BLException;

class BLEProvider$8$1 implements Runnable {

    BLEProvider$8$1(BLEProvider$8 scanCallback, int rssiValue, BluetoothDevice bluetoothDevice) {
        scanner = scanCallback;
        rssi = rssiValue;
        device = bluetoothDevice;
    }

    @Override
    public void run() {
        try {
            scanner.provider.mHandler.obtainMessage(31, Integer.valueOf(rssi)).sendToTarget();
            scanner.isRuning = true;
            BluetoothDevice foundDevice = device;
            scanner.provider.mBluetoothDevice = foundDevice;
            scanner.provider.connect(device);
        } catch (BLException e) {
            scanner.provider.mHandler.sendEmptyMessage(20);
        }

        // Reached after both success and failure, because the catch does not return.
        scanner.isRuning = false;
    }

    final BluetoothDevice device;
    final int rssi;
    final BLEProvider$8 scanner;
}
