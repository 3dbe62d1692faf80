package com.garbebex.unionpay.bt.custom.cmd;

/**
 * Answer to CmdCustom: the data is the custom command's answer.
 */
public class CmdCustomResp extends BaseCmdResp {

    public CmdCustomResp(BaseCmdResp resp) {
        super(resp);
    }
}
