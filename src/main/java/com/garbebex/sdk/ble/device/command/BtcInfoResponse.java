package com.garbebex.sdk.ble.device.command;

import com.garbebex.unionpay.bt.custom.cmd.BaseCmdResp;

/**
 * The device's answer to BtcInfoCommand.
 */
public class BtcInfoResponse extends DeviceResponse {

    BtcInfoResponse(BaseCmdResp resp) {
        super(resp);
    }
}
