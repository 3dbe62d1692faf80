/*
 * Command 26 with an empty payload whose reply is parsed as VersionResp; its constructor sets the
 * inherited priority to 2, while SpeedModeCmd uses 0.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseCmd;

public class GetVersionCmd extends BaseCmd<VersionResp> {
    public GetVersionCmd() {
        priority = 2;
    }

    @Override
    public byte getCommandId() {
        return 26;
    }

    @Override
    public byte[] getPayload() {
        return new byte[0];
    }

    @Override
    public Class<VersionResp> getRespClass() {
        return VersionResp.class;
    }
}
