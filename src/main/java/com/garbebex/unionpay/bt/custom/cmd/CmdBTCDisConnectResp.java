package com.garbebex.unionpay.bt.custom.cmd;

/**
 * Answer to CmdBTCDisConnect: the SE is powered off.
 */
public class CmdBTCDisConnectResp extends BaseCmdResp {

    public CmdBTCDisConnectResp(BaseCmdResp resp) {
        super(resp);
    }
}
