/*
 * Sends CmdBTCInfo through DeviceCommand.execute, which waits synchronously under the set timeout,
 * and wraps the reply, null on failure or timeout, as BtcInfoResponse.
 */
package com.garbebex.sdk.ble.device.command;

import com.garbebex.unionpay.bt.custom.cmd.BaseCmd;
import com.garbebex.unionpay.bt.custom.cmd.BaseCmdResp;
import com.garbebex.unionpay.bt.custom.cmd.CmdBTCInfo;

/**
 * Asks the module's information.
 */
public class BtcInfoCommand extends DeviceCommand<BtcInfoResponse> {

    @Override
    protected BaseCmd toUpCmd() {
        return new CmdBTCInfo();
    }

    @Override
    protected BtcInfoResponse toResponse(BaseCmdResp resp) {
        return new BtcInfoResponse(resp);
    }
}
