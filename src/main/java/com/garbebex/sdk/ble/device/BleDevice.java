package com.garbebex.sdk.ble.device;

import com.garbebex.unionpay.bt.custom.UpBtDev;

/**
 * The BLE SE device in use: its SE state (UpBtDev.S0 to S3), its link state (0 connected) and the
 * SE's last answer to reset.
 */
public class BleDevice {
    private final UpBtDev dev;
    private static volatile String lastAtr;

    BleDevice(UpBtDev dev) {
        this.dev = dev;
    }

    public int getStatus() {
        return dev.getStatus();
    }

    public int getConnectState() {
        return dev.getConnStatus();
    }

    /** The hex ATR read by the last AtrCommand; null before one. */
    public String getAtr() {
        return lastAtr;
    }

    /** Kept by AtrCommand. */
    public static void setAtr(String atr) {
        lastAtr = atr;
    }
}
