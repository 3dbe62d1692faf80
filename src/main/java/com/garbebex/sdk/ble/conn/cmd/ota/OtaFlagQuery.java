package com.garbebex.sdk.ble.conn.cmd.ota;

import com.garbebex.unionpay.bt.custom.cmd.custom.CtmOtaFlagQuery;
import com.garbebex.unionpay.bt.custom.cmd.custom.CtmOtaFlagQueryResp;

/** Reads the linked UP device's OTA flag (com.garbebex.unionpay's CtmOtaFlagQuery); null without an answer. */
public class OtaFlagQuery extends CtmOtaFlagQuery {

    public OtaFlagResp sendQuery() {
        CtmOtaFlagQueryResp resp = sendSync();
        return resp == null ? null : new OtaFlagResp(resp.getOtaSucc());
    }
}
