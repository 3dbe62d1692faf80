/*
 * Request for command code 0x1d with an empty payload, answered by QueryElecResp; the constructor
 * sets the inherited respMode to 0.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseCmd;

public class QueryElecCmd extends BaseCmd<QueryElecResp> {
    public QueryElecCmd() {
        respMode = 0;
    }

    @Override
    public byte getCmdCode() {
        return 0x1d;
    }

    @Override
    public byte[] getPayload() {
        return new byte[0];
    }

    @Override
    public Class<QueryElecResp> getRespClass() {
        return QueryElecResp.class;
    }
}
