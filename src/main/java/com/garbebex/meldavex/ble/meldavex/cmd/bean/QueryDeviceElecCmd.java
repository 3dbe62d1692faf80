/*
 * Battery query with code 0x1D that sends an empty payload, sets retryCount to 0 when constructed,
 * and expects a QueryDeviceElecResp.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmd;

public class QueryDeviceElecCmd extends MeldavexCmd {
    public QueryDeviceElecCmd() {
        retryCount = 0;
    }

    @Override
    public byte[] getData() {
        return new byte[0];
    }

    @Override
    public byte getCode() {
        return 0x1D;
    }

    @Override
    public Class getRespClass() {
        return QueryDeviceElecResp.class;
    }
}
