/*
 * Response type for command 0x05, paired with Command5Request; parseBody ignores the body and
 * stores nothing.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmdResp;

/**
 * cmd 0x05
 * 
 * 
 */
public class Command5Response extends MeldavexCmdResp {
    @Override
    public byte getCode() {
        return 0x05;
    }

    @Override
    public void parseBody(byte[] data) {
    }
}
