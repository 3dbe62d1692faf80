package com.garbebex.unionpay.bt.custom.cmd;

/**
 * Answer to CmdBTCConnect: the SE is powered.
 */
public class CmdBTCConnectResp extends BaseCmdResp {

    public CmdBTCConnectResp(BaseCmdResp resp) {
        super(resp);
    }
}
