/*
 * Response type for command code 0x00 that ignores its payload, so the instance keeps nothing from
 * it.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseResp2;

public class EmptyCmd extends BaseResp2 {

    @Override
    public byte getCmdCode() {
        return (byte)0x00;
    }

    @Override
    public void parseResponse(final byte[] data) {
        
    }

}
