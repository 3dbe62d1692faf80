/*
 * Parses the reply to command 0x1E into a mode value and the hex string it came from.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseResp2;
import com.garbebex.meldavex.util.HexCodec;

/**
 * 模式查询
 * 
 */
public class ModeQueryResp extends BaseResp2 {
    private int mode;
    private String modeHex;

    @Override
    public byte getCmdCode() {
        return (byte)0x1E;
    }

    @Override
    public void parseResponse(byte[] bl) {
        // Needs at least four bytes. Byte 3 is passed ahead of byte 2 to HexCodec.a, and modeHex
        // is then passed to HexCodec.b to give mode.
        modeHex = HexCodec.a(new byte[] {bl[3], bl[2]});
        mode = HexCodec.b(modeHex);
    }

    public int getMode() {
        return mode;
    }

    /**
     * Changes only mode; modeHex keeps the parsed string.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getModeHex() {
        return modeHex;
    }
}
