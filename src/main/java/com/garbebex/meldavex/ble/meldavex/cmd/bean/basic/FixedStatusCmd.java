/*
 * Sends the fixed payload 7F 05 under code 0x1E and names ValueReadCmdRes, which decodes a
 * six-byte body, as its reply type.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean.basic;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmd;

/***
 * Description   : 查询固定的状态值
 */
public class FixedStatusCmd extends MeldavexCmd {

    @Override
    public byte getCode() {
        return 0x1E;
    }

    @Override
    public byte[] getData() {
        return new byte[]{(byte) 0x7f, 0x05};
    }

    @Override
    public Class getRespClass() {
        return ValueReadCmdRes.class;
    }

}
