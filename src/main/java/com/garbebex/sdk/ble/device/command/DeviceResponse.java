package com.garbebex.sdk.ble.device.command;

import com.garbebex.unionpay.bt.custom.UpBLEHelper;
import com.garbebex.unionpay.bt.custom.cmd.BaseCmdResp;

/**
 * The device's answer to a DeviceCommand: its data and result code (the status word); no answer
 * gives empty data and no status word.
 */
public class DeviceResponse {
    private final BaseCmdResp resp;

    protected DeviceResponse(BaseCmdResp resp) {
        this.resp = resp;
    }

    public boolean isSuccess() {
        return UpBLEHelper.isBTC_IO_OK(resp);
    }

    public byte[] getData() {
        return resp == null ? new byte[0] : resp.getData();
    }

    public byte[] getStatusWord() {
        return resp == null ? new byte[0] : resp.getResCode();
    }
}
