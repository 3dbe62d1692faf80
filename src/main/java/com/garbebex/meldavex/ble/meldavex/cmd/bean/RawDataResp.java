/*
 * Reply to command 41 that keeps a byte array derived from the reply body.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseResp2;

public class RawDataResp extends BaseResp2 {
    private byte[] data;

    @Override
    public byte getCommandId() {
        return 41;
    }

    @Override
    public void parseResponse(byte[] data) {
        // When b.a.a.b.b_2.d(data) is false the field keeps its earlier value, which is null on a
        // fresh object.
        if (b.a.a.b.b_2.d(data)) {
            this.data = b.a.a.b.b_2.a(data);
        }
    }

    public byte[] getData() {
        return data;
    }
}
