/*
 * Response type for command 0x05; parseResponse ignores the reply bytes, so the instance holds
 * nothing from them.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseResp2;

/**
 * 查询
 * 
 */
public class QueryResp extends BaseResp2 {

    @Override
    public byte getCmdCode() {
        return (byte)0x05;
    }

    @Override
    public void parseResponse(final byte[] bl) {

    }

}
