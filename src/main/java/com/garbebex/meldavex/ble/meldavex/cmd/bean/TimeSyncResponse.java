/*
 * Reply type for command 0x06; parseResponse ignores the reply bytes entirely.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseResp2;

public class TimeSyncResponse extends BaseResp2 {
    @Override
    public byte getCommandId() {
        return 0x06;
    }

    @Override
    public void parseResponse(byte[] data) {
    }
}
