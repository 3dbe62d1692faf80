/*
 * Sends command 0x16 with payload 0x02, the counterpart of ConfirmAcceptCmd's 0x01, and is
 * answered by ConfirmResp.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseCmd;

/**
 * 确认指令
 * 
 */
public class ConfirmRejectCmd extends BaseCmd<ConfirmResp> {

    public ConfirmRejectCmd() {
        // Sets inherited fields before any send: a wait of 40000 for the reply and no retries.
        waitRespTime = 40000;
        retryTimes = 0;
    }
    
    @Override
    public byte getCmdCode() {
        return 0x16;
    }

    @Override
    public byte[] getData() {
        return new byte[] {0x02};
    }
    
    @Override
    public int getTimeout() {
        return 1;
    }

    @Override
    public Class<ConfirmResp> getResponseType() {
        return ConfirmResp.class;
    }

}
