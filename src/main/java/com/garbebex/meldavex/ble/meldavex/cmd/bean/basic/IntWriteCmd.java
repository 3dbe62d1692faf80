/*
 * Code 0x1E command that writes one int: the payload is 7F 04 followed by the bytes
 * ByteConv.intToBytes gives for the value.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean.basic;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmd;
import com.garbebex.meldavex.util.ByteConv;

import org.apache.commons.lang3.ArrayUtils;

/***
 * Description   : 写固定的状态值
 */
public class IntWriteCmd extends MeldavexCmd {
    private int value;

    public IntWriteCmd(int value) {
        this.value = value;
    }

    @Override
    public byte getCode() {
        return 0x1E;
    }

    @Override
    public byte[] getData() {
        byte[] data = ByteConv.intToBytes(value);
        // ArrayUtils.add on a null array yields a one-element array, so the prefix is {0x7F, 0x04}
        // before the int bytes are appended.
        byte[] re = ArrayUtils.addAll(
                ArrayUtils.addAll(ArrayUtils.add((byte[]) null, (byte) 0x7f),
                        (byte) 0x04), data);
        return re;
    }

    @Override
    public Class getRespClass() {
        return EmptyCmdRes.class;
    }

}
