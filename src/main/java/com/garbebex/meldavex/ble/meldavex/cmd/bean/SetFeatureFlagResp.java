/*
 * Reply type for SetFeatureFlagCmd that ignores the reply body; only the shared command id 30
 * connects the two.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseResp2;

public class SetFeatureFlagResp extends BaseResp2 {
    @Override
    public byte getCommandId() {
        return 30;
    }

    @Override
    public void parseResponse(byte[] data) {

    }
}
