package com.garbebex.meldavex.ble.callback;

import android.bluetooth.BluetoothDevice;

/**
 * le scan listener.
 *
 */
public interface LeScanListener {

    /**
     * 搜索到设备回调.
     *
     * @param device 设备
     * @param rssi rssi
     * @param scanRecord 记录
     * @return boolean
     */
    boolean onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord);

}
