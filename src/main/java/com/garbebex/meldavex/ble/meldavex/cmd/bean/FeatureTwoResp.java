/*
 * Reply type for SetFeatureTwoCmd with code 30; parseBody ignores the body and keeps no state.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmdResp;

public class FeatureTwoResp extends MeldavexCmdResp {
    public FeatureTwoResp() {
    }

    @Override
    public byte getCode() {
        return 30;
    }

    @Override
    public void parseBody(byte[] data) {
    }
}
