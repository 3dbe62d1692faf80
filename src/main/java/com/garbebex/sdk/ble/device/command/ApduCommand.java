/*
 * Wraps a hex APDU for DeviceCommand.execute, which sends it synchronously under the set timeout
 * and passes the module's reply to toResponse, or null on failure or timeout.
 */
package com.garbebex.sdk.ble.device.command;

import com.garbebex.unionpay.bt.custom.cmd.BaseCmd;
import com.garbebex.unionpay.bt.custom.cmd.BaseCmdResp;
import com.garbebex.unionpay.bt.custom.cmd.CmdBTCApdu;

/**
 * Carries one APDU (hex) to the SE.
 */
public class ApduCommand extends DeviceCommand<ApduResponse> {
    private final String apdu;

    public ApduCommand(String apdu) {
        this.apdu = apdu;
    }

    @Override
    protected BaseCmd toUpCmd() {
        return new CmdBTCApdu(apdu);
    }

    @Override
    protected ApduResponse toResponse(BaseCmdResp resp) {
        return new ApduResponse(resp);
    }
}
