package com.garbebex.meldavex.ble.meldavex.cmd.bean.ota;

/**
 * {@link OtaCurrInfoCmd} under the name the SDK's OTA calls send it by: asks the device for its
 * current running image ("AP" or "BL" in the answer).
 */
public class OtaReqCmd extends OtaCurrInfoCmd {

    @Override
    public Class getRespClass() {
        return OtaReqResp.class;
    }

    public OtaReqResp send() {
        return (OtaReqResp) sendSync();
    }

    public OtaReqResp execute() {
        return send();
    }
}
