/*
 * Response type for command code 0x0c (12); parseBody reads nothing from the body, so it holds no
 * decoded fields.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmdResp;

/**
 * cmd 0x0c
 */
public class Command12Response extends MeldavexCmdResp {
    @Override
    public byte getCode() {
        return 0x0c;
    }

    @Override
    public void parseBody(byte[] data) {
    }
}
