package com.garbebex.unionpay.bt.custom.cmd.custom;

/**
 * Asks the device its work mode (CtmModeQueryResp).
 */
public class CtmModeQuery extends CtmBase {
    @Override
    public String getCmdData() {
        return MODE_QUERY;
    }
}
