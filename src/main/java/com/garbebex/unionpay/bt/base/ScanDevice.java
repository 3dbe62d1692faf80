/*
 * Holds a device seen in a scan together with its raw advertisement bytes, wrapped once in a
 * Record that converts them to hex on each getHexData call.
 */
package com.garbebex.unionpay.bt.base;

import android.bluetooth.BluetoothDevice;

import com.garbebex.meldavex.util.HexUtil;

/**
 * A device heard in a scan, with its advertisement.
 */
public class ScanDevice {
    private final BluetoothDevice device;
    private final Record scanRecord;

    public ScanDevice(BluetoothDevice device, byte[] scanRecord) {
        this.device = device;
        this.scanRecord = new Record(scanRecord);
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public Record getScanRecord() {
        return scanRecord;
    }

    /** The advertisement's bytes. */
    public static class Record {
        private final byte[] bytes;

        /**
         * The array is stored as given and not copied, so later changes made by the caller show in
         * getHexData.
         */
        Record(byte[] bytes) {
            this.bytes = bytes;
        }

        public String getHexData() {
            return HexUtil.bytesToHex(bytes);
        }
    }
}
