/*
 * Parses the reply to command 0x16 into one flag taken from its first byte.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseResp2;

/**
 * 确认指令
 * 
 */
public class ConfirmResp extends BaseResp2 {

    private static final b.c.b_2 log = b.c.c.a(ConfirmResp.class.getSimpleName());

    private boolean confirmed;
    
    @Override
    public byte getCmdCode() {
        return 0x16;
    }

    @Override
    public void parseResponse(final byte[] blRes) {
        // Needs at least one byte. 0x00 sets confirmed to false and 0x01 sets it to true. Any
        // other value leaves it as it was, which is false on a new instance.
        if(blRes[0] == 0x00){
            log.c("confirm fail!");
            confirmed = false;
        }else if(blRes[0] == 0x01){
            log.c("confirm succ!");
            confirmed = true;
        }
    }

    public boolean isConfirmed() {
        return confirmed;
    }

}
