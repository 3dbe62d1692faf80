/*
 * Sends the caller's bytes as the payload of command 0x02 and expects a PlainResp.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseCmd;

/**
 * 原始字节指令
 * 
 */
public class RawDataCmd extends BaseCmd<PlainResp> {

    private static final b.c.b_2 log = b.c.c.a(RawDataCmd.class.getSimpleName());

    private byte[] data;
    
    public RawDataCmd(byte[] rawData){
        // Keeps the caller's array reference, so any change the caller makes before the send
        // reaches the payload.
        data = rawData;
    }
    
    @Override
    public byte getCmdCode() {
        return (byte)0x02;
    }

    @Override
    public byte[] getData() {
        return data;
    }

    @Override
    public Class<PlainResp> getResponseType() {
        return PlainResp.class;
    }

}
