package com.garbebex.sdk.ble.device.command;

import com.garbebex.unionpay.bt.custom.cmd.BaseCmdResp;

/**
 * The device's answer to ApduCommand: the card's response APDU.
 */
public class ApduResponse extends DeviceResponse {

    ApduResponse(BaseCmdResp resp) {
        super(resp);
    }
}
