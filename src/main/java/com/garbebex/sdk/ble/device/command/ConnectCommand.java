/*
 * Sends CmdBTCConnect through DeviceCommand.execute, blocking until the reply or the timeout, and
 * wraps the reply, which may be null, as ConnectResponse.
 */
package com.garbebex.sdk.ble.device.command;

import com.garbebex.unionpay.bt.custom.cmd.BaseCmd;
import com.garbebex.unionpay.bt.custom.cmd.BaseCmdResp;
import com.garbebex.unionpay.bt.custom.cmd.CmdBTCConnect;

/**
 * Powers the SE.
 */
public class ConnectCommand extends DeviceCommand<ConnectResponse> {

    @Override
    protected BaseCmd toUpCmd() {
        return new CmdBTCConnect();
    }

    @Override
    protected ConnectResponse toResponse(BaseCmdResp resp) {
        return new ConnectResponse(resp);
    }
}
