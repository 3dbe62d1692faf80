package com.garbebex.unionpay.bt.custom.cmd;

import com.garbebex.unionpay.bt.custom.CmdCodes;

/**
 * Powers the SE (S0 or S1 to S2).
 */
public class CmdBTCConnect extends BaseCmd {

    public CmdBTCConnect() {
        super(CmdCodes.BTC_CONNECT);
    }

    @Override
    protected Class getRespClass() {
        return CmdBTCConnectResp.class;
    }

    @Override
    protected byte[] buildRequest() {
        return new byte[0];
    }
}
