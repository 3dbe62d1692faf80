/*
 * Keeps the whole body of a code 0x1E reply unparsed; ResponseDispatchCmd picks it when the first
 * byte, top bit cleared, is 1, 2 or 3.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean.basic;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmdResp;

/***
 * Description   : RawDataCmdRes
 */
public class RawDataCmdRes extends MeldavexCmdResp {
    private byte[] data2;

    @Override
    public byte getCode() {
        return 0x1E;
    }

    @Override
    public void parseBody(byte[] data) {
        // Stores the array reference itself, so later changes to that array show through getData2.
        this.data2 = data;
    }

    public byte[] getData2() {
        return data2;
    }
}
