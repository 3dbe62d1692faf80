/*
 * Sends command 0x25 with payload 02 01, a new array on each call, and expects a StatusQueryResp.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseCmd;

public class StatusQueryCmd extends BaseCmd<StatusQueryResp> {

    @Override
    public byte getCmdCode() {
        return (byte)0x25;
    }

    @Override
    public byte[] getData() {
        byte[] data = {0x02,0x01};
        return data;
    }

    @Override
    public Class<StatusQueryResp> getResponseType() {
        return StatusQueryResp.class;
    }

}
