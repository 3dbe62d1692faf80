/*
 * Sends CmdBTCAtr through DeviceCommand.execute and wraps the module's reply as AtrResponse.
 */
package com.garbebex.sdk.ble.device.command;

import com.garbebex.meldavex.util.HexUtil;
import com.garbebex.sdk.ble.device.BleDevice;
import com.garbebex.unionpay.bt.custom.cmd.BaseCmd;
import com.garbebex.unionpay.bt.custom.cmd.BaseCmdResp;
import com.garbebex.unionpay.bt.custom.cmd.CmdBTCAtr;

/**
 * Resets the SE; its answer to reset is kept as the device's ATR.
 */
public class AtrCommand extends DeviceCommand<AtrResponse> {

    @Override
    protected BaseCmd toUpCmd() {
        return new CmdBTCAtr();
    }

    @Override
    protected AtrResponse toResponse(BaseCmdResp resp) {
        AtrResponse response = new AtrResponse(resp);
        // Only a successful reply is recorded, as its data in upper-case hex, so a failed or
        // missing reply never reaches setAtr.
        if (response.isSuccess()) {
            BleDevice.setAtr(HexUtil.bytesToHex(response.getData()).toUpperCase());
        }
        return response;
    }
}
