package com.garbebex.sdk.ble.device.command;

import com.garbebex.unionpay.bt.custom.cmd.BaseCmd;
import com.garbebex.unionpay.bt.custom.cmd.BaseCmdResp;

/**
 * A command to the BLE SE device, sent as the UnionPay module's command and waited for.
 */
public abstract class DeviceCommand<R extends DeviceResponse> {
    private int timeout = 5000;

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    protected abstract BaseCmd toUpCmd();

    protected abstract R toResponse(BaseCmdResp resp);

    public R execute() {
        BaseCmd cmd = toUpCmd();
        cmd.setTimeOut(timeout);
        return toResponse(cmd.sendSync());
    }
}
