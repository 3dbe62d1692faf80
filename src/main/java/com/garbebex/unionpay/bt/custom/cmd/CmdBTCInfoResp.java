package com.garbebex.unionpay.bt.custom.cmd;

/**
 * Answer to CmdBTCInfo: the data is the module's information.
 */
public class CmdBTCInfoResp extends BaseCmdResp {

    public CmdBTCInfoResp(BaseCmdResp resp) {
        super(resp);
    }
}
