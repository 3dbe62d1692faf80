package com.garbebex.meldavex.eventbus.ble;

import com.garbebex.meldavex.ble.meldavex.bean.MeldavexDevice;

/** The device's firmware versions were read into the device. */
public class GetDevVerEvent {
    final MeldavexDevice device;

    public GetDevVerEvent(MeldavexDevice device) {
        this.device = device;
    }

}
