/*
 * Sends an int timestamp under command 0x1f as the four bytes from HexCodec.intToBytes in reverse
 * order; the SetTimeResp reply is not parsed.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseCmd;
import com.garbebex.meldavex.util.HexCodec;

public class SetTimeCmd extends BaseCmd<SetTimeResp> {
    private static final b.c.b_2 LOG = b.c.c.a(SetTimeCmd.class.getSimpleName());
    private int timestamp;

    public SetTimeCmd(int timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public byte getCmdCode() {
        return 0x1f;
    }

    @Override
    public byte[] getPayload() {
        byte[] arrays = HexCodec.intToBytes(this.timestamp);

        // Needs intToBytes to return at least four bytes; a shorter array throws
        // ArrayIndexOutOfBoundsException.
        byte[] data = new byte[] {arrays[3], arrays[2], arrays[1], arrays[0]};

        return data;
    }

    @Override
    public Class<SetTimeResp> getRespClass() {
        return SetTimeResp.class;
    }

}
