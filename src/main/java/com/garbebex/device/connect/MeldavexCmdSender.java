package com.garbebex.device.connect;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.BaseResp2;
import com.garbebex.meldavex.ble.meldavex.cmd.CmdHandler;
import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.crypto.CommandChannel;

/**
 * Carries one command to a UP device over the UP link (BtConnManager). That link has no
 * transport in this build, so a command ends at once, unsent, with no response.
 */
class MeldavexCmdSender implements CommandChannel {
    private BaseCmd cmd;

    @Override
    public void setCmdReq(BaseCmd cmd) {
        this.cmd = cmd;
    }

    @Override
    public void sendAnsync(CmdHandler handler) {
        cmd.setErrCode(MeldavexCmd.ERR_NOT_SENT);
        cmd.handleResp(null);
        handler.onResponse(null);
    }

    @Override
    public BaseResp2 getResp() {
        return null;
    }

    @Override
    public CommandChannel getNewIns() {
        return new MeldavexCmdSender();
    }
}
