package com.garbebex.sdk.ble.conn.cmd.ota;

import com.garbebex.unionpay.bt.custom.cmd.custom.CtmOtaFlagQueryResp;

/** The UP device's OTA flag (CtmOtaFlagQueryResp): "55AA" when the upgrade failed, "0000" otherwise. */
public class OtaFlagResp extends CtmOtaFlagQueryResp {

    public OtaFlagResp(String flag) {
        super(flag);
    }

    public String getFlag() {
        return getOtaSucc();
    }
}
