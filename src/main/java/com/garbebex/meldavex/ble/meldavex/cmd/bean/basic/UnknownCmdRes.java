/*
 * Code 0x1E response, a BaseCmdRes that ignores its body; no ResponseDispatchCmd branch creates
 * it.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean.basic;

/***
 * Description   : UnknownCmdRes
 */
public class UnknownCmdRes extends BaseCmdRes {

    @Override
    public byte getCode() {
        return 0x1E;
    }

    @Override
    public void parseBody(byte[] data) {
    }

}
