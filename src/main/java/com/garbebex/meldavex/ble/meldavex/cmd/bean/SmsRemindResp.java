/*
 * Response type for command 0x01; parseResponse ignores the reply, so the instance keeps no data.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseResp2;

/**
 * 短信提醒
 */
public class SmsRemindResp extends BaseResp2 {

    @Override
    public byte getCmdCode() {
        return (byte)0x01;
    }

    @Override
    public void parseResponse(final byte[] data) {

    }

}
