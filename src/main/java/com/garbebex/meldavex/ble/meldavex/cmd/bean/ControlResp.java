/*
 * Reply to command 16 that keeps the first byte of the reply body as the state.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseResp2;

public class ControlResp extends BaseResp2 {
    private byte state;

    @Override
    public byte getCommandId() {
        return 16;
    }

    @Override
    public void parseResponse(byte[] data) {
        // Null or empty data leaves state unchanged, which is 0 on a fresh object; a body of
        // {0x01} gives state 1.
        if (data != null && data.length > 0) {
            state = data[0];
        }
    }

    public byte getState() {
        return state;
    }

    public void setState(byte state) {
        this.state = state;
    }
}
