/*
 * Builds command 0x14 in two forms. The no-argument constructor gives a one-byte query payload,
 * 0x10. The other constructor puts 0x11 in front of the caller's opData through b_2.a. NfcConfResp
 * tells the two reply forms apart by their length.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseCmd;
import b.a.a.b.b_2;

/**
 * NFC配置指令
 * 
 */
public class NfcConfCmd extends BaseCmd<NfcConfResp> {

    private final byte[] payload;

    private static final byte OP_QUERY = 0x10;

    private static final byte OP_CONFIGURE = 0x11;

    public NfcConfCmd(final byte[] opData) {
        payload = b_2.a(new byte[] {OP_CONFIGURE}, opData);
    }

    public NfcConfCmd() {
        payload = new byte[] {OP_QUERY};
    }
    
    @Override
    public byte getCmdCode() {
        return (byte)0x14;
    }

    @Override
    public byte[] getData() {
        return payload;
    }

    @Override
    public Class<NfcConfResp> getResponseType() {
        return NfcConfResp.class;
    }

}
