package com.garbebex.sdk.ble.conn;

/**
 * The UnionPay (UP) devices' link: the device it holds and the link's status (0 linked, -1 no
 * link, -2 linking). Its transport is the UP link layer of com.garbebex.unionpay (UpBLEHelper),
 * which is not in this build: until that layer is joined here, no link can be made, so connect
 * fails and the status stays -1.
 */
public final class BtConnManager {
    private static final BtConnManager INSTANCE = new BtConnManager();
    private UpBtDevice upBtDevice;
    private int upStatus = -1;

    private BtConnManager() {
    }

    public static BtConnManager getInstance() {
        return INSTANCE;
    }

    public synchronized UpBtDevice getUpBtDevice() {
        return upBtDevice;
    }

    public synchronized void setUpBtDevice(UpBtDevice upBtDevice) {
        this.upBtDevice = upBtDevice;
    }

    public synchronized int getUpStatus() {
        return upStatus;
    }

    /** False: there is no UP transport to link with. */
    public synchronized boolean connect(UpBtDevice device) {
        upBtDevice = device;
        upStatus = -1;
        return false;
    }

    public synchronized void disconnect() {
        upStatus = -1;
        upBtDevice = null;
    }

    /** The device's mode (1 A, 2 B), or -1 without a link. */
    public synchronized int getCurrMode() {
        return upStatus == 0 ? (upBtDevice.isModeA() ? 1 : 2) : -1;
    }

    /** False without a link. */
    public synchronized boolean switchToB() {
        return false;
    }
}
