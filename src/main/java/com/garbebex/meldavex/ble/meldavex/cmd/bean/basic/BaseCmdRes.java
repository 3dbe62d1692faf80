/*
 * Response type for code 0x1E whose parseBody ignores the body, so only header fields set
 * elsewhere carry information.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean.basic;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmdResp;

/***
 * Description   : BaseCmdRes
 */
public class BaseCmdRes extends MeldavexCmdResp {

    @Override
    public byte getCode() {
        return 0x1E;
    }

    @Override
    public void parseBody(byte[] data) {
    }
}
