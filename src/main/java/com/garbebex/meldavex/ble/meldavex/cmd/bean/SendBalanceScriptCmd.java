/*
 * Sends a script under command 0x2D. The header and content are combined once in the constructor,
 * and that same array is returned as the payload each time; SendBalanceScriptResp parses the
 * reply.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseCmd;

public class SendBalanceScriptCmd extends BaseCmd<SendBalanceScriptResp> {

    @Override
    public byte getCmdCode() {
        return 0x2D;
    }

    private byte[] scriptData;

    public SendBalanceScriptCmd(byte[] header, byte[] content) {
        this.scriptData = b.a.a.b.b_2.a(header, content);
    }

    @Override
    public byte[] getPayload() {
        return scriptData;
    }

    @Override
    public Class<SendBalanceScriptResp> getRespClass() {
        return SendBalanceScriptResp.class;
    }

}
