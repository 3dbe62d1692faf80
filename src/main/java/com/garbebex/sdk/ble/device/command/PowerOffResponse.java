/*
 * Adds nothing to DeviceResponse, and its package-private constructor limits creation to this
 * package.
 */
package com.garbebex.sdk.ble.device.command;

import com.garbebex.unionpay.bt.custom.cmd.BaseCmdResp;

/**
 * The device's answer to PowerOffCommand.
 */
public class PowerOffResponse extends DeviceResponse {

    PowerOffResponse(BaseCmdResp resp) {
        super(resp);
    }
}
