/*
 * Battery-value command with no request bytes. SendingTask sends IOtherServCmd types to
 * CmdTransceiver.sendOtherServCmd, which answers this one locally with a CmdOtherServBatValResp
 * instead of writing to the device.
 */
package com.garbebex.unionpay.bt.custom.cmd;

import com.garbebex.unionpay.bt.custom.CmdCodes;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CmdOtherServBatVal extends BaseCmd implements IOtherServCmd {

    private static final Logger LOG = LoggerFactory.getLogger(CmdOtherServBatVal.class
            .getSimpleName());

    public CmdOtherServBatVal() {
        super(5000, CmdCodes.BTC_DATA);
    }

    @Override
    protected Class getRespClass() {
        return CmdOtherServBatValResp.class;
    }

    @Override
    protected byte[] buildRequest() {
        return null;
    }
}
