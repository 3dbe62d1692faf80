/*
 * Reads the reply to command 0x2A: success only when the body has at least two bytes and the
 * second one is 0x00. The first byte is never checked, and a null or short body counts as failure.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseResp2;

public class SetReminderResp extends BaseResp2 {

    private boolean success;

    public SetReminderResp() {
        // empty

    }

    @Override
    public byte getCmdCode() {
        return 0x2A;
    }

    @Override
    public void parseResponse(byte[] respData) {
        if (respData == null || respData.length < 2) {
            success = false;
            return;
        }
        if (respData[1] == 0x00) {
            success = true;
        } else {
            success = false;
        }
    }

    public boolean isSuccess() {
        return success;
    }

}
