package com.garbebex.unionpay.bt.base;

import android.bluetooth.BluetoothDevice;

/**
 * A BLE device the module talks to, with the GATT profile it offers and its link status: 0
 * connected, -1 disconnected, -2 connecting.
 */
public class DevBase {
    private final BluetoothDevice device;
    private final BtProfileBase profile;
    private volatile int connStatus = -1;

    public DevBase(BluetoothDevice device, BtProfileBase profile) {
        this.device = device;
        this.profile = profile;
    }

    public String getMac() {
        return device.getAddress();
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public BtProfileBase getProfile() {
        return profile;
    }

    public int getConnStatus() {
        return connStatus;
    }

    public void setConnStatus(int connStatus) {
        this.connStatus = connStatus;
    }

    public synchronized void onConn() {
        connStatus = 0;
    }

    public synchronized void onDisConn() {
        connStatus = -1;
    }
}
