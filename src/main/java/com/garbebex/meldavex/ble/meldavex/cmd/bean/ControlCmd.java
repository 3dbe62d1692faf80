/*
 * Command 16 whose whole payload is the single state byte given to the constructor; its reply is
 * parsed as ControlResp, which also uses id 16.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseCmd;
import com.garbebex.meldavex.util.HexCodec;

public class ControlCmd extends BaseCmd<ControlResp> {
    public static byte STATE_OFF = (byte) 0x00;
    public static byte STATE_ON = (byte) 0x01;
    public static byte STATE_ALL = HexCodec.toByte(255);
    private byte state;

    public ControlCmd(byte state) {
        this.state = state;
    }

    @Override
    public byte getCommandId() {
        return 16;
    }

    @Override
    public byte[] getPayload() {
        // Any byte value is accepted, and the payload is always exactly one byte long.
        return new byte[]{state};
    }

    @Override
    public Class<ControlResp> getRespClass() {
        return ControlResp.class;
    }
}
