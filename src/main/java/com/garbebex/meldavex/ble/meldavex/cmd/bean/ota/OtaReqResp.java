package com.garbebex.meldavex.ble.meldavex.cmd.bean.ota;

/** {@link OtaCurrInfoCmdRes} under the names the SDK reads it by. */
public class OtaReqResp extends OtaCurrInfoCmdRes {

    public String getCurrDeviceInfo() {
        return getDeviceInfo();
    }

    /** The running image the device names in its info, e.g. "AP" or "BL". */
    public String getRunMode() {
        return getDeviceInfo();
    }
}
