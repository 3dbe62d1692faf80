/*
 * Command 41 that sends the caller's byte array as its payload and has the reply parsed as
 * RawDataResp, which shares id 41.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseCmd;

public class RawDataCmd2 extends BaseCmd<RawDataResp> {
    private byte[] data;

    public RawDataCmd2(byte[] data) {
        this.data = data;
    }

    @Override
    public byte getCommandId() {
        return 41;
    }

    @Override
    public byte[] getPayload() {
        // The stored array itself is returned, so changes the caller makes to it after
        // construction show up in the payload.
        return data;
    }

    @Override
    public Class<RawDataResp> getRespClass() {
        return RawDataResp.class;
    }
}
