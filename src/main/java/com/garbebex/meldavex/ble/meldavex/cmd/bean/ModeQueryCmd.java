/*
 * Sends command 0x1E with payload 7F 01 and expects a ModeQueryResp; AppSupportQueryCmd uses the
 * same code with 7F 02.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseCmd;

/**
 * 模式查询
 * 
 */
public class ModeQueryCmd extends BaseCmd<ModeQueryResp> {

    private static final b.c.b_2 log = b.c.c.a(ModeQueryCmd.class.getSimpleName());

    @Override
    public byte getCmdCode() {
        return (byte)0x1E;
    }

    @Override
    public byte[] getData() {
        return new byte[] {(byte)0x7F, 0x01};
    }

    @Override
    public Class<ModeQueryResp> getResponseType() {
        return ModeQueryResp.class;
    }
}
