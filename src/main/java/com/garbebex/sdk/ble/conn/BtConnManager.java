package com.garbebex.sdk.ble.conn;

import com.garbebex.unionpay.bt.custom.UpBLEHelper;
import com.garbebex.unionpay.bt.custom.UpBtDev;

/**
 * The UnionPay (UP) devices' link under the names the connector calls it by: com.garbebex.unionpay's
 * UpBLEHelper, which holds the device and its GATT link (status 0 linked, -1 no link, -2 linking),
 * queries and switches its work mode.
 */
public final class BtConnManager {
    private static final BtConnManager INSTANCE = new BtConnManager();
    private final UpBLEHelper helper = UpBLEHelper.getIns();

    private BtConnManager() {
    }

    public static BtConnManager getInstance() {
        return INSTANCE;
    }

    /** The device the link holds, when the connector put it there. */
    public UpBtDevice getUpBtDevice() {
        UpBtDev dev = helper.getUpBtDev();
        return dev instanceof UpBtDevice ? (UpBtDevice) dev : null;
    }

    public void setUpBtDevice(UpBtDevice upBtDevice) {
        helper.setUpBtDev(upBtDevice);
    }

    public int getUpStatus() {
        return helper.getConnStatus();
    }

    public boolean connect(UpBtDevice device) {
        return helper.connDev(device);
    }

    public void disconnect() {
        helper.disConn();
    }

    /** The device's mode (1 A, 2 B), or negative when it cannot be read. */
    public int getCurrMode() {
        return helper.queryMode();
    }

    public boolean switchToB() {
        return helper.switchToModeB();
    }
}
