/*
 * Command 30 whose payload comes from two bytes, 0x84 when enabled or 0x04 when not, then 0x00;
 * its reply is parsed as SetFeatureFlagResp.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseCmd;

public class SetFeatureFlagCmd extends BaseCmd<SetFeatureFlagResp> {
    private boolean enabled;

    public SetFeatureFlagCmd(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public byte getCommandId() {
        return 30;
    }

    @Override
    public byte[] getPayload() {
        byte[] cmd = new byte[2];
        cmd[0] = (byte)(enabled ? 0x84 : 0x04);
        cmd[1] = 0x00;
        // The two-byte array and an empty array are both passed to b.a.a.b.b_2.a, and its result
        // becomes the payload.
        return b.a.a.b.b_2.a(cmd, new byte[0]);
    }

    @Override
    public Class<SetFeatureFlagResp> getRespClass() {
        return SetFeatureFlagResp.class;
    }
}
