/*
 * Response type for command code 0, whose parseBody discards the body, so it fills no fields.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmdResp;

/**
 * cmd 0x00
 */
public class Command0Response extends MeldavexCmdResp {
    @Override
    public byte getCode() {
        return 0;
    }

    @Override
    public void parseBody(byte[] data) {
    }
}
