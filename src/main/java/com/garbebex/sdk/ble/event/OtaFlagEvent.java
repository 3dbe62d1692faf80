package com.garbebex.sdk.ble.event;

import com.garbebex.meldavex.ble.meldavex.bean.MeldavexDevice;

/** The UP device has an update pending (OTA flag 55AA). */
public class OtaFlagEvent {
    final MeldavexDevice device;

    public OtaFlagEvent(MeldavexDevice device) {
        this.device = device;
    }
}
