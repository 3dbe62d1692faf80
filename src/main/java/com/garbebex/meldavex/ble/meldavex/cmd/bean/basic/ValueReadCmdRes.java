/*
 * Reads an int from bytes 2 to 5 of a six-byte 0x1E reply and reports it divided by 100.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean.basic;

import com.garbebex.meldavex.util.ByteConv;

/***
 * Description   : ValueReadCmdRes  取值时返回原始值/100
 */
public class ValueReadCmdRes extends BaseCmdRes {
    private int value;

    @Override
    public byte getCode() {
        return 0x1E;
    }

    @Override
    public void parseBody(byte[] data) {
        // Any body not exactly six bytes long leaves value unchanged, 0 on a fresh object.
        if (data == null || data.length < 0 || data.length != 6) {
            return;
        }
        byte[] temp = new byte[]{data[2], data[3], data[4], data[5]};
        value = ByteConv.bytesToInt(temp);
    }

    /**
     * Integer division truncates toward zero: raw 12345 reads as 123, -150 as -1.
     */
    public int getValue() {
        return value / 100;
    }

}
