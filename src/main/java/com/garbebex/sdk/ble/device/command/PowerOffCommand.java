/*
 * Sends CmdBTCDisConnect through DeviceCommand.execute, blocking until the reply or the timeout,
 * and wraps the reply, which may be null, as PowerOffResponse.
 */
package com.garbebex.sdk.ble.device.command;

import com.garbebex.unionpay.bt.custom.cmd.BaseCmd;
import com.garbebex.unionpay.bt.custom.cmd.BaseCmdResp;
import com.garbebex.unionpay.bt.custom.cmd.CmdBTCDisConnect;

/**
 * Powers the SE off.
 */
public class PowerOffCommand extends DeviceCommand<PowerOffResponse> {

    @Override
    protected BaseCmd toUpCmd() {
        return new CmdBTCDisConnect();
    }

    @Override
    protected PowerOffResponse toResponse(BaseCmdResp resp) {
        return new PowerOffResponse(resp);
    }
}
