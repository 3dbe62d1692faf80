package com.garbebex.unionpay.bt.custom.cmd;

import com.garbebex.unionpay.bt.custom.CmdCodes;

/**
 * Answer to CmdAuth: its first data byte is STATUS_OK when the device accepted the app.
 */
public class CmdAuthResp extends BaseCmdResp {

    public CmdAuthResp(BaseCmdResp resp) {
        super(resp);
    }

    public boolean isAuthSucc() {
        byte[] data = getData();
        return data.length > 0 && data[0] == CmdCodes.STATUS_OK;
    }
}
