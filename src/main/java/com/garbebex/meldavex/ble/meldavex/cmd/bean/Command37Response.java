/*
 * Response type for command 0x25, paired with Command37Request; its parseBody ignores the body and
 * keeps no decoded state.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmdResp;

/**
 * cmd 0x25
 * 
 */
public class Command37Response extends MeldavexCmdResp {
    @Override
    public byte getCode() {
        return 0x25;
    }

    @Override
    public void parseBody(byte[] data) {
    }
}
