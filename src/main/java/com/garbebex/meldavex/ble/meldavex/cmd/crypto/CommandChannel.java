/*
 * Interface for a channel that takes a BaseCmd request, sends it with a CmdHandler callback,
 * exposes a BaseResp2 response and can produce a fresh CommandChannel.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.crypto;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.BaseResp2;
import com.garbebex.meldavex.ble.meldavex.cmd.CmdHandler;

public interface CommandChannel {
    void setCmdReq(BaseCmd cmdObtainProtocolVersion);

    void sendAnsync(CmdHandler handler);

    BaseResp2 getResp();

    CommandChannel getNewIns();
}
