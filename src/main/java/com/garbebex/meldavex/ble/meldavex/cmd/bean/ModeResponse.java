/*
 * Holds the first byte of the reply to command 0x20. A null or empty reply leaves value unchanged,
 * which is 0 for a new instance.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseResp2;

public class ModeResponse extends BaseResp2 {
    @Override
    public byte getCommandId() {
        return 0x20;
    }

    private byte value;

    @Override
    public void parseResponse(byte[] data) {
        if (data != null && data.length > 0)
            this.value = data[0];
    }

    public byte getValue() {
        return value;
    }

    public void setValue(byte value) {
        this.value = value;
    }
}
