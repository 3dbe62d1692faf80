/*
 * Reply type for command 0x01 text reminders; parseBody keeps nothing from the body.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmdResp;

public class SmsRemindResponse extends MeldavexCmdResp {
    @Override
    public byte getCode() {
        return 0x1;
    }

    @Override
    public void parseBody(byte[] data) {
    }
}
