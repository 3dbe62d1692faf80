/*
 * Sends command 0x16 with payload byte 0x01 and expects a ConfirmResp; ConfirmRejectCmd uses the
 * same code with 0x02.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseCmd;

/**
 * 确认指令
 * 
 */
public class ConfirmAcceptCmd extends BaseCmd<ConfirmResp> {

    private static final b.c.b_2 log = b.c.c.a(ConfirmAcceptCmd.class.getSimpleName());

    @Override
    public byte getCmdCode() {
        return 0x16;
    }

    @Override
    public byte[] getData() {
        return new byte[] {0x01};
    }
    
    @Override
    public int getTimeout() {
        // Overrides the inherited timeout with 1; the unit is set by BaseCmd.
        return 1;
    }

    @Override
    public Class<ConfirmResp> getResponseType() {
        return ConfirmResp.class;
    }

}
