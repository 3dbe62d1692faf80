/*
 * Reply type for this id-30 command that reads nothing from the reply body; only the command id
 * links it to its command.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseResp2;

public class SetFeatureFlag2Resp extends BaseResp2 {
    @Override
    public byte getCommandId() {
        return 30;
    }

    @Override
    public void parseResponse(byte[] data) {

    }
}
