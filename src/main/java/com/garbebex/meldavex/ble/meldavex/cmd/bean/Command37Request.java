/*
 * Request for command code 0x25 that always sends the two fixed bytes 0x02, 0x01 and names
 * Command37Response, which reports the same code, as its reply type.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmd;

/**
 * cmd 0x25
 * 
 */
public class Command37Request extends MeldavexCmd {
    @Override
    public byte getCode() {
        return 0x25;
    }

    @Override
    public byte[] getData() {
        return new byte[] {(byte) 0x02, (byte) 0x01};
    }

    @Override
    public Class getRespClass() {
        return Command37Response.class;
    }
}
