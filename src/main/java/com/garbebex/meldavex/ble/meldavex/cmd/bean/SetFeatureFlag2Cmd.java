/*
 * Command 30 with a two-byte payload, 0x85 when enabled or 0x05 when not, followed by a zero byte;
 * its reply is parsed as SetFeatureFlag2Resp.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseCmd;

public class SetFeatureFlag2Cmd extends BaseCmd<SetFeatureFlag2Resp> {
    private boolean enabled;

    public SetFeatureFlag2Cmd(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public byte getCommandId() {
        return 30;
    }

    @Override
    public byte[] getPayload() {
        // This command shares id 30 with SetFeatureFlagCmd, whose first byte is 0x84 or 0x04, so
        // only the first byte tells the two apart.
        return new byte[]{(byte)(enabled ? 0x85 : 0x05), 0};
    }

    @Override
    public Class<SetFeatureFlag2Resp> getRespClass() {
        return SetFeatureFlag2Resp.class;
    }
}
