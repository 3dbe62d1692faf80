package com.garbebex.unionpay.bt.custom.cmd;

/**
 * Answer to CmdBTCAtr: the data is the SE's answer to reset.
 */
public class CmdBTCAtrResp extends BaseCmdResp {

    public CmdBTCAtrResp(BaseCmdResp resp) {
        super(resp);
    }
}
