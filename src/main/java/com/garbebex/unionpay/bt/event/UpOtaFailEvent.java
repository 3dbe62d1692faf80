package com.garbebex.unionpay.bt.event;

import com.garbebex.meldavex.ble.meldavex.bean.MeldavexDevice;

/**
 * The device's last upgrade failed (its OTA flag reads 55AA).
 */
public class UpOtaFailEvent implements IUpEvent {
    private final MeldavexDevice device;

    public UpOtaFailEvent(MeldavexDevice device) {
        this.device = device;
    }

    public MeldavexDevice getDevice() {
        return device;
    }
}
