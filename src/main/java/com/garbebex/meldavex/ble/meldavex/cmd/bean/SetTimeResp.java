/*
 * Reply type for command 0x1f; parseResponse ignores the body, so nothing is stored.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseResp2;

public class SetTimeResp extends BaseResp2 {

    @Override
    public byte getCmdCode() {
        return 0x1f;
    }

    @Override
    public void parseResponse(byte[] respData) {

    }
}
