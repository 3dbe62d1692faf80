/*
 * Requests the device serial number with command 25 and an empty payload. Replies are parsed by
 * SnResp, and getFlags is overridden to return 1.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmd;

public class GetSnCmd extends MeldavexCmd {
    public GetSnCmd() {
    }

    @Override
    public byte getCode() {
        return 25;
    }

    @Override
    public byte[] getData() {
        return new byte[0];
    }

    @Override
    public Class getRespClass() {
        return SnResp.class;
    }

    @Override
    public int getFlags() {
        return 1;
    }
}
