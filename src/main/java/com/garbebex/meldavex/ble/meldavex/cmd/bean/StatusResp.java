/*
 * Holds the status byte from a 0x10 reply, set either by parseBody or by setStatus.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmdResp;

public class StatusResp extends MeldavexCmdResp {
    private byte status;

    @Override
    public byte getCode() {
        return 0x10;
    }

    @Override
    public void parseBody(byte[] data) {
        // A null or empty body leaves status unchanged, which is 0 on a fresh object.
        if (data != null) {
            if (data.length > 0) {
                this.status = data[0];
            }
        }
    }

    public void setStatus(byte status) {
        this.status = status;
    }

    public byte getStatus() {
        return status;
    }
}
