/*
 * Body-less code 0x1E response, chosen by ResponseDispatchCmd when the body starts 7F 04.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean.basic;

/***
 * Description   : EmptyCmdRes
 */
public class EmptyCmdRes extends BaseCmdRes {

    @Override
    public byte getCode() {
        return 0x1E;
    }

    @Override
    public void parseBody(byte[] data) {
    }

}
