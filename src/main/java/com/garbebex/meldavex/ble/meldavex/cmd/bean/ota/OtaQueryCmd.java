/*
 * Code 0x77 command sending the single byte OTA_QUERY (0x04); getFlags returns 1 and
 * OtaQueryCmdRes parses the reply the same way as OtaCurrInfoCmdRes.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean.ota;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmd;

/***
 * Description   : OtaQueryCmd
 */
public class OtaQueryCmd extends MeldavexCmd {

    @Override
    public byte getCode() {
        return 0x77;
    }

    @Override
    public byte[] getData() {
        byte[] data = new byte[1];
        data[0] = OtaCons.OTA_QUERY;
        return data;
    }

    @Override
    public Class getRespClass() {
        return OtaQueryCmdRes.class;
    }

    @Override
    public int getFlags() {
        return 1;
    }
}
