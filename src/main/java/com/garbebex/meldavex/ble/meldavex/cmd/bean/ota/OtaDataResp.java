package com.garbebex.meldavex.ble.meldavex.cmd.bean.ota;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmdResp;

/** {@link OtaDataCmdRes} under the names the SDK reads it by. */
public class OtaDataResp extends OtaDataCmdRes {

    /** This object, parsed: the superclass would hand back a new {@link OtaDataCmdRes}. */
    @Override
    public MeldavexCmdResp parseResp(byte[] frame) {
        return super.parseResp(frame) == null ? null : this;
    }

    /** The device's verdict on the data block, e.g. OTAE_OK. */
    public byte[] getResCode() {
        return getData5();
    }
}
