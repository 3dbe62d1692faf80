package com.garbebex.unionpay.bt.custom.cmd;

/**
 * Answer to CmdBTCApdu: the data is the card's response APDU (data and status word).
 */
public class CmdBTCApduResp extends BaseCmdResp {

    public CmdBTCApduResp(BaseCmdResp resp) {
        super(resp);
    }
}
