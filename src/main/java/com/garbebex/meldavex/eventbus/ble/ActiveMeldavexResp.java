package com.garbebex.meldavex.eventbus.ble;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmdResp;

/** A frame from the device that answers no command in flight: one the device sent on its own. */
public class ActiveMeldavexResp {
    private final MeldavexCmdResp meldavexCmdResp;

    public ActiveMeldavexResp(MeldavexCmdResp meldavexCmdResp) {
        this.meldavexCmdResp = meldavexCmdResp;
    }

    public MeldavexCmdResp getMeldavexCmdResp() {
        return meldavexCmdResp;
    }
}
