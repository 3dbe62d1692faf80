/*
 * Parses the reply to command 0x2D into an int result: -1 when no body arrives, otherwise the
 * third byte.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseResp2;
import com.garbebex.meldavex.util.HexCodec;

public class SendBalanceScriptResp extends BaseResp2 {

    private static final b.c.b_2 LOG = b.c.c.a(SendBalanceScriptResp.class.getSimpleName());

    @Override
    public byte getCmdCode() {
        return 0x2D;
    }

    private int result;

    @Override
    public void parseResponse(byte[] respData) {
        if (respData == null) {
            result = -1;
            LOG.e("device no response");
        } else {
            // The first two bytes are passed through b.a.a.b.b_2.b and then HexCodec.bytesToInt;
            // the resulting number appears only in the message.
            byte[] noByte = b.a.a.b.b_2.a(respData, 0, 2);
            b.a.a.b.b_2.b(noByte);
            int no = HexCodec.bytesToInt(noByte);
            // The byte is sign-extended, so 0xFF gives -1, the same value as the no-response case.
            result = respData[2];
            LOG.b("SendBalanceScriptCmdResp No." + no + ", result " + result);
        }
    }

    public int getResult() {
        return result;
    }

}
