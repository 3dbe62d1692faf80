/*
 * Parses the reply to command 0x2f by passing the raw bytes to the bound device's function-support
 * object through initFuncSupportUP, and keeps no state of its own.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseResp2;

public class QueryDeviceSupportFunctionResp extends BaseResp2 {
    
    private static final b.c.b_2 LOG = b.c.c.a(QueryDeviceSupportFunctionResp.class.getSimpleName());
    
    @Override
    public byte getCmdCode() {
        return 0x2f;
    }

    @Override
    public void parseResponse(byte[] respData) {
        if(b.a.a.b.b_2.c(respData)) {
            LOG.e("QueryDeviceSupportFunctionCmdResp -- null!");
            return;
        }
        // meldavexDevice is inherited and may be unset; in that case the reply is dropped after an
        // error message and nothing is stored.
        if(meldavexDevice != null) {
            LOG.b("init FuncSupport from up SupportFunctionCmdResp");
            meldavexDevice.getFuncSupport().initFuncSupportUP(respData);
        } else {
            LOG.e("QueryDeviceSupportFunctionCmdResp -- meldavexDevice not init!");
        }
    }
}
