/*
 * Sends a one-byte mode with command 0x10; replies are parsed by StatusResp.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmd;
import com.garbebex.meldavex.util.HexUtil;

public class SetStatusCmd extends MeldavexCmd {
    public static byte OFF = 0x00;
    public static byte ON = 0x01;
    /**
     * OFF and ON are 0 and 1; ALL is 255 converted to a byte by HexUtil.intToByte.
     */
    public static byte ALL = HexUtil.intToByte(255);

    private byte mode;

    public SetStatusCmd(byte mode) {
        this.mode = mode;
    }

    @Override
    public byte getCode() {
        return 0x10;
    }

    @Override
    public byte[] getData() {
        return new byte[]{mode};
    }

    @Override
    public Class getRespClass() {
        return StatusResp.class;
    }

}
