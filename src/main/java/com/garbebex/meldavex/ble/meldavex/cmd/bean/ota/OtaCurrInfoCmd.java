/*
 * Asks for current OTA information under code 0x77 by sending the single byte OTA_REQ (0x01);
 * getFlags returns 1 and OtaCurrInfoCmdRes parses the reply.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean.ota;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmd;

/***
 * Description   : OtaCurrInfoCmd
 */
public class OtaCurrInfoCmd extends MeldavexCmd {

    @Override
    public byte getCode() {
        return 0x77;
    }

    @Override
    public byte[] getData() {
        byte[] data = new byte[1];
        data[0] = OtaCons.OTA_REQ;
        return data;
    }

    @Override
    public Class getRespClass() {
        return OtaCurrInfoCmdRes.class;
    }

    @Override
    public int getFlags() {
        return 1;
    }

}
