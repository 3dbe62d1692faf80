/*
 * Code 0x1E command whose payload is 7F 00 followed by the first two parameter bytes in swapped
 * order; the reply is read as BaseCmdRes.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean.basic;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmd;

import org.apache.commons.lang3.ArrayUtils;

/***
 * Description   : 发送参数的前两个字节（倒序）
 */
public class PairCmd extends MeldavexCmd {

    private byte[] params;

    public PairCmd(byte[] params) {
        this.params = params;
    }

    @Override
    public byte getCode() {
        return 0x1E;
    }

    @Override
    public byte[] getData() {
        // params needs at least two bytes or indexing throws; extra bytes are ignored. Example:
        // {0x12, 0x34} gives 7F 00 34 12.
        return ArrayUtils.addAll(ArrayUtils.add(new byte[]{(byte) 0x7f, 0x00},
                params[1]), params[0]);
    }

    @Override
    public Class getRespClass() {
        return BaseCmdRes.class;
    }

}
