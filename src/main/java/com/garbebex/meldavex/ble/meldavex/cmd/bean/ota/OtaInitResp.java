package com.garbebex.meldavex.ble.meldavex.cmd.bean.ota;

/** {@link OtaInitCmdRes} under the names the SDK reads it by. */
public class OtaInitResp extends OtaInitCmdRes {

    /** The device's verdict on the update's start. */
    public byte[] getResCode() {
        return getInitInfo();
    }
}
