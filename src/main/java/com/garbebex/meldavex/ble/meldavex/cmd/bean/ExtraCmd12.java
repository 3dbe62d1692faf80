/*
 * Response type for command code 0x0C; parseResponse ignores the bytes it is given.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseResp2;

public class ExtraCmd12 extends BaseResp2 {
    @Override
    public byte getCmdCode() {
        return (byte)0x0C ;
    }

    @Override
    public void parseResponse(final byte[] bl) {

    }

}
