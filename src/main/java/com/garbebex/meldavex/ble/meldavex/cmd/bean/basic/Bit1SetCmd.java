/*
 * Builds a code 0x1E command whose two-byte payload is the caller's flag with bit 0x01 forced on,
 * then 0x00; the reply is kept raw in RawDataCmdRes.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean.basic;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmd;

/***
 * Description   : 设置第1位
 */
public class Bit1SetCmd extends MeldavexCmd {

    public static final byte FLAG_BIT = 0x01;
    private byte flag;

    public Bit1SetCmd(byte flag) {
        // Example: flag 0x80 becomes 0x81, so getData returns {0x81, 0x00}.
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
