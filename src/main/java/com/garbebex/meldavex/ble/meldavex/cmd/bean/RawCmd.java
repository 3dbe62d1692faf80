/*
 * Command that carries a caller-supplied hex string instead of a code and payload. It sets the
 * inherited raw flag and respMode 0, returns null from getPayload, and returns the decoded string
 * from getRawBytes.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseCmd;
import com.garbebex.meldavex.util.HexCodec;

public class RawCmd extends BaseCmd<EmptyCmd> {
    private String rawCmd;

    public RawCmd(String rawCmd) {
        // Chains to the private constructor so the raw flag and respMode are set before the string
        // is stored.
        this();
        this.rawCmd = rawCmd;
    }

    private RawCmd() {
        this.raw = true;
        this.respMode = 0;
    }

    @Override
    public byte getCmdCode() {
        return 0x00;
    }

    @Override
    public byte[] getPayload() {
        return null;
    }

    @Override
    public byte[] getRawBytes() {
        // The string is checked only here, so a blank string passes the constructor and throws
        // IllegalArgumentException only when the bytes are requested.
        if(b.a.a.b.g.b(rawCmd)) {
            throw new IllegalArgumentException("rawCmd is blank!");
        }
        return HexCodec.hexToBytes(rawCmd);
    }

    @Override
    public Class<EmptyCmd> getRespClass() {
        return EmptyCmd.class;
    }
}
