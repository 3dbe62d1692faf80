package com.garbebex.meldavex.ble.meldavex.cmd.bean.ota;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmdResp;

/** {@link OtaCurrInfoCmdRes} under the names the SDK reads it by. */
public class OtaReqResp extends OtaCurrInfoCmdRes {

    /** This object, parsed: the superclass would hand back a new {@link OtaCurrInfoCmdRes}. */
    @Override
    public MeldavexCmdResp parseResp(byte[] frame) {
        return super.parseResp(frame) == null ? null : this;
    }

    public String getCurrDeviceInfo() {
        return getDeviceInfo();
    }

    /** The running image the device names in its info, e.g. "AP" or "BL". */
    public String getRunMode() {
        return getDeviceInfo();
    }
}
