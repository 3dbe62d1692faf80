/*
 * Sends caller-supplied bytes as the payload of command 0x29 without copying them, so changing the
 * array afterwards changes what is sent. Replies are parsed by RawBytesResp.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmd;

public class RawBytesCmd extends MeldavexCmd {
    private byte[] data9;

    public RawBytesCmd(byte[] data) {
        this.data9 = data;
    }

    @Override
    public byte getCode() {
        return (byte) 0x29;
    }

    @Override
    public byte[] getData() {
        return data9;
    }

    @Override
    public Class getRespClass() {
        return RawBytesResp.class;
    }
}
