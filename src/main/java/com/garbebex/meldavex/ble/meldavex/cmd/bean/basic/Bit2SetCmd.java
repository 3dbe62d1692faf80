/*
 * Builds a code 0x1E command whose two-byte payload is the caller's flag with bit 0x02 forced on,
 * then 0x00; the reply is kept raw in RawDataCmdRes.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean.basic;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmd;

/***
 * Description   : 设置第2位
 */

public class Bit2SetCmd extends MeldavexCmd {
    public static final byte FLAG_BIT = 0x02;
    private byte flag;

    public Bit2SetCmd(byte flag) {
        // Example: flag 0x01 becomes 0x03, so getData returns {0x03, 0x00}.
        this.flag = (byte) (FLAG_BIT | flag);
    }

    @Override
    public byte getCode() {
        return 0x1E;
    }

    @Override
    public byte[] getData() {
        return new byte[]{flag, 0x00};
    }

    @Override
    public Class getRespClass() {
        return RawDataCmdRes.class;
    }
}
