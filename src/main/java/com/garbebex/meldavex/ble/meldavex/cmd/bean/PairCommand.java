/*
 * Sends command 0x2B with a payload built once in the constructor. The payload comes from the two
 * version numbers, each turned into bytes by ByteCodec.intToBytes and passed to b_2.a, main
 * version first. The reply is parsed as a HeartRateResp.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseCmd;
import com.garbebex.meldavex.util.ByteCodec;

public class PairCommand extends BaseCmd<HeartRateResp> {

    private byte[] payload;
    
    public PairCommand(int ftpVer, int ftpSubVer) {
        payload = b.a.a.b.b_2.a(ByteCodec.intToBytes(ftpVer),
        						  ByteCodec.intToBytes(ftpSubVer));
    }

    @Override
    public byte getCommandId() {
        return 0x2B;
    }

    @Override
    public byte[] getPayload() {
        return payload;
    }

    @Override
    public Class<HeartRateResp> getRespClass() {
        return HeartRateResp.class;
    }
}
