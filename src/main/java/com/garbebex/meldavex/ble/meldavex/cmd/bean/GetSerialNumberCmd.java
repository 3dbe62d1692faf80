/*
 * Command 25 that sends an empty payload, declares one expected reply and has it parsed as
 * SerialNumberResp, whose command id is also 25.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseCmd;

public class GetSerialNumberCmd extends BaseCmd<SerialNumberResp> {
    @Override
    public byte getCommandId() {
        return 25;
    }

    @Override
    public byte[] getPayload() {
        return new byte[0];
    }

    @Override
    public int getExpectedRespCount() {
        return 1;
    }

    @Override
    public Class<SerialNumberResp> getRespClass() {
        return SerialNumberResp.class;
    }
}
