package com.garbebex.sdk.ble.device.command;

import com.garbebex.unionpay.bt.custom.cmd.BaseCmdResp;

/**
 * The device's answer to ConnectCommand.
 */
public class ConnectResponse extends DeviceResponse {

    ConnectResponse(BaseCmdResp resp) {
        super(resp);
    }
}
