package com.garbebex.unionpay.bt.custom.cmd;

import com.garbebex.unionpay.bt.custom.CmdCodes;

/**
 * Resets the SE and asks its answer to reset; the SE goes to S3, ready for APDUs.
 */
public class CmdBTCAtr extends BaseCmd {

    public CmdBTCAtr() {
        super(CmdCodes.BTC_ATR);
    }

    @Override
    protected Class getRespClass() {
        return CmdBTCAtrResp.class;
    }

    @Override
    protected byte[] buildRequest() {
        return new byte[0];
    }
}
