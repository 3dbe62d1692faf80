/*
 * Builds a code 0x1E command whose two-byte payload is the caller's flag with both low bits (0x03)
 * forced on, then 0x00; the reply is kept raw in RawDataCmdRes.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean.basic;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmd;

/***
 * Description   : 标志与0x03按位或后发送
 */
public class Bit3SetCmd extends MeldavexCmd {
    public static final byte FLAG_BIT = 0x03;
    private byte flag;

    public Bit3SetCmd(byte flag) {
        // Example: flag 0x10 becomes 0x13, so getData returns {0x13, 0x00}.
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
