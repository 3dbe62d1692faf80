/*
 * Sends caller-supplied bytes unchanged under command id 0x08, the same id ApduCommand uses, but
 * sets no timeout of its own and adds no channel bytes. replyMode is 0, and the reply class is
 * EmptyCmd.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseCmd;

public class RawApduCommand extends BaseCmd<EmptyCmd> {

    private static final b.c.b_2 LOG = b.c.c.a(RawApduCommand.class.getSimpleName());

    private byte[] data;
    public RawApduCommand(byte[] data, boolean bg) {
        replyMode = 0;
        this.data = data;
        this.background = bg;
    }

    @Override
    public byte getCommandId() {
        return 0x08;
    }

    @Override
    public byte[] getPayload() {
        return this.data;
    }

    @Override
    public Class<EmptyCmd> getRespClass() {
        return EmptyCmd.class;
    }
}
