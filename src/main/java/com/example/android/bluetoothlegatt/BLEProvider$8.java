/*
 * Picks the provider's target device out of LE scan results. A result matches when its advertised
 * UUIDs include "fee1" and its address ends with the same 11 characters as the provider's current
 * MAC, ignoring case. A match stops the scan. If the provider is not in state 1, 2 or 4 and no
 * connect task is marked running, it then posts a connect task to the main looper. While no
 * current MAC is set, results are only logged and otherwise ignored.
 */
package com.example.android.bluetoothlegatt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.example.android.bluetoothlegatt.proltrol.LPUtil;
import com.example.android.bluetoothlegatt.utils.OwnLog;

class BLEProvider$8 implements BluetoothAdapter.LeScanCallback {

    BLEProvider$8(BLEProvider bleProvider) {
        provider = bleProvider;
        isRuning = false;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        if (provider.getCurrentDeviceMac() == null) {
            OwnLog.e(BLEProvider.TAG, "getCurrentDeviceMac() is NULL!!!!!!!!!!!!!!!!!!!!!!!!");
        } else {
            // compare only the last 11 characters of the addresses
            String deviceAddress = device.getAddress();
            int deviceLength = device.getAddress()
                    .length();
            // Both addresses need at least 11 characters or substring throws. For
            // "aa:bb:cc:dd:ee:ff" (length 17) the start is 6 and the suffix is "CC:DD:EE:FF".
            int deviceStart = deviceLength - 11;
            int deviceEnd = device.getAddress()
                    .length();
            String deviceSuffix = deviceAddress.substring(deviceStart, deviceEnd)
                    .toUpperCase();
            String currentMac = provider.getCurrentDeviceMac();
            int currentLength = provider.getCurrentDeviceMac()
                    .length();
            int currentStart = currentLength - 11;
            int currentEnd = provider.getCurrentDeviceMac().length();
            String currentSuffix = currentMac.substring(currentStart, currentEnd)
                    .toUpperCase();

            if (LPUtil.parseData(scanRecord).uuidStrings.contains("fee1") && deviceSuffix.equals(currentSuffix)) {
                OwnLog.e(BLEProvider.TAG,
                        "【来自扫描】4.3 device address.........................." + device.getAddress());
                provider.stopScan(0L);
                if (provider.state != 1
                        && provider.state != 2
                        && provider.state != 4
                        && !isRuning) {
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    BLEProvider$8$1 connectTask = new BLEProvider$8$1(this, rssi, device);
                    mainHandler.post(connectTask);
                }
            }
        }
    }

    boolean isRuning;
    final BLEProvider provider;
}
