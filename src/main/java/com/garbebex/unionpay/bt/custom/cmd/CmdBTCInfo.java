/*
 * Asks the module for its information with an empty request; the answer is built as a
 * CmdBTCInfoResp, whose data holds it.
 */
package com.garbebex.unionpay.bt.custom.cmd;

import com.garbebex.unionpay.bt.custom.CmdCodes;

/**
 * Asks the module for its information (BTC info).
 */
public class CmdBTCInfo extends BaseCmd {

    public CmdBTCInfo() {
        super(CmdCodes.BTC_INFO);
    }

    @Override
    protected Class getRespClass() {
        return CmdBTCInfoResp.class;
    }

    @Override
    protected byte[] buildRequest() {
        return new byte[0];
    }
}
