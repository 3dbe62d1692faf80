/*
 * Has the same shape as SetFeatureOneCmd for a second flag: command 30, a two-byte payload, and
 * replies parsed by FeatureTwoResp.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmd;

public class SetFeatureTwoCmd extends MeldavexCmd {
    private boolean enabled;
    public SetFeatureTwoCmd(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public byte getCode() {
        return 30;
    }

    @Override
    public byte[] getData() {
        // The first byte is 0x05 when off and 0x85 (the high bit added) when on.
        return new byte[]{(byte) (this.enabled ? 0x85 : 0x05), (byte) 0x00};
    }

    @Override
    public Class getRespClass() {
        return FeatureTwoResp.class;
    }
}
