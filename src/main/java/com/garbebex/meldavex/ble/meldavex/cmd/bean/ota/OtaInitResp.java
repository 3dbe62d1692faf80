package com.garbebex.meldavex.ble.meldavex.cmd.bean.ota;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmdResp;

/** {@link OtaInitCmdRes} under the names the SDK reads it by. */
public class OtaInitResp extends OtaInitCmdRes {

    /** This object, parsed: the superclass would hand back a new {@link OtaInitCmdRes}. */
    @Override
    public MeldavexCmdResp parseResp(byte[] frame) {
        return super.parseResp(frame) == null ? null : this;
    }

    /** The device's verdict on the update's start. */
    public byte[] getResCode() {
        return getInitInfo();
    }
}
