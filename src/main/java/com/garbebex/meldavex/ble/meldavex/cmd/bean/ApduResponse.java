/*
 * Reads the reply to command 0x08 and sets success when b.a.a.b.g.b accepts the reply's hex text
 * together with SUCCESS_HEX; otherwise success keeps its previous value, false for a new instance.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseResp2;
import com.garbebex.meldavex.util.HexCodec;

public class ApduResponse extends BaseResp2 {

    public static String SUCCESS_HEX = "fbfbf5ff";

    @Override
    public byte getCommandId() {
        return 0x08;
    }

    @Override
    public void parseResponse(byte[] data) {
        // HexCodec turns the raw reply into text so it can be checked against SUCCESS_HEX.
        String hex = HexCodec.bytesToHex(data);

        if (b.a.a.b.g.b(hex, SUCCESS_HEX)) {
            this.success = true;
        }
    }
    protected boolean success;

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
