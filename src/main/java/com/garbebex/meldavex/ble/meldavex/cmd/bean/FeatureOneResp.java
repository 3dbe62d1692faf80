/*
 * Reply type for SetFeatureOneCmd with code 30; parseBody ignores the body and keeps no state.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmdResp;

public class FeatureOneResp extends MeldavexCmdResp {
    public FeatureOneResp() {
    }

    @Override
    public byte getCode() {
        return 30;
    }

    @Override
    public void parseBody(byte[] data) {
    }
}
