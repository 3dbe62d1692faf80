package com.garbebex.core.scan.bean;

import android.bluetooth.BluetoothDevice;

import com.garbebex.meldavex.ble.meldavex.bean.MeldavexDeviceScanInfo;

/** One advertisement heard in a scan: the device, its RSSI and its parsed record. */
public class ScanResult {
    private final MeldavexDeviceScanInfo record;

    public ScanResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
        this.record = MeldavexDeviceScanInfo.parseAdvertisingData(scanRecord);
    }

    public MeldavexDeviceScanInfo getRecord() {
        return record;
    }
}
