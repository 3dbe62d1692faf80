/*
 * Sends command 0x20 with a one-byte payload holding the chosen mode (off, on or broadcast) and
 * parses the reply as a ControlResp.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseCmd;
import com.garbebex.meldavex.util.HexCodec;

public class ModeCommand extends BaseCmd<ControlResp> {
    public static byte MODE_OFF     = 0x0;
    public static byte MODE_ON      = 0x1;
    /**
     * 0xFF lies above the signed byte range, so it goes through HexCodec.intToByte instead of a
     * plain byte literal.
     */
    public static byte MODE_BROADCAST = HexCodec.intToByte(0xFF);

    private byte mode;
    public ModeCommand(byte mode) {
        this.mode = mode;
    }

    @Override
    public byte getCommandId() {
        return 0x20;
    }

    @Override
    public byte[] getPayload() {
        return new byte[]{mode};
    }

    @Override
    public Class<ControlResp> getRespClass() {
        return ControlResp.class;
    }
}
