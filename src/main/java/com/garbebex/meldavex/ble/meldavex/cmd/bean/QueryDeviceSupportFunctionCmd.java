/*
 * Request for command code 0x2f with a zero-length payload, paired with
 * QueryDeviceSupportFunctionResp, which reports the same code.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseCmd;

public class QueryDeviceSupportFunctionCmd extends BaseCmd<QueryDeviceSupportFunctionResp> {

    @Override
    public byte getCmdCode() {
        return 0x2f;
    }

    @Override
    public byte[] getPayload() {
        // The request takes no arguments.
        byte[] bytes = {};
        return bytes;
    }

    @Override
    public Class getRespClass() {
        return QueryDeviceSupportFunctionResp.class;
    }
}
