package com.garbebex.sdk.ble.device.command;

import com.garbebex.unionpay.bt.custom.cmd.BaseCmdResp;

/**
 * The device's answer to AtrCommand: the SE's answer to reset.
 */
public class AtrResponse extends DeviceResponse {

    AtrResponse(BaseCmdResp resp) {
        super(resp);
    }
}
