/*
 * Response type for command 0x25; parseResponse ignores the reply bytes.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseResp2;

public class StatusQueryResp extends BaseResp2 {

    @Override
    public byte getCmdCode() {
        return (byte)0x25;
    }

    @Override
    public void parseResponse(final byte[] bl) {
	}

	
}
