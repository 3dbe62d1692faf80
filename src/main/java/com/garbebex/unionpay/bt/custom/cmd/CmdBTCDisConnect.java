/*
 * Asks the module to power the SE off; the request carries no data and the answer is read as a
 * CmdBTCDisConnectResp.
 */
package com.garbebex.unionpay.bt.custom.cmd;

import com.garbebex.unionpay.bt.custom.CmdCodes;

/**
 * Powers the SE off (to S1).
 */
public class CmdBTCDisConnect extends BaseCmd {

    public CmdBTCDisConnect() {
        super(CmdCodes.BTC_DISCONNECT);
    }

    @Override
    protected Class getRespClass() {
        return CmdBTCDisConnectResp.class;
    }

    @Override
    protected byte[] buildRequest() {
        return new byte[0];
    }
}
