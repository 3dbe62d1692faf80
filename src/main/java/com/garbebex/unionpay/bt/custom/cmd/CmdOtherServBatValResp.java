/*
 * Holds the battery value that CmdTransceiver.sendOtherServCmd copies from UpBLEHelper through the
 * setter, rather than parsing it from device bytes.
 */
package com.garbebex.unionpay.bt.custom.cmd;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CmdOtherServBatValResp extends BaseCmdResp {

    private static final Logger LOG = LoggerFactory.getLogger(CmdOtherServBatValResp.class
            .getSimpleName());

    private int batVal;

    public int getBatVal() {
        return batVal;
    }

    public void setBatVal(int batVal) {
        this.batVal = batVal;
    }
}
