package com.garbebex.unionpay.bt.custom.cmd;

import com.garbebex.meldavex.util.HexUtil;
import com.garbebex.unionpay.bt.custom.CmdCodes;

/**
 * Carries one command APDU (hex) to the SE; the response data is the card's answer.
 */
public class CmdBTCApdu extends BaseCmd {
    private final String apdu;

    public CmdBTCApdu(String apdu) {
        super(CmdCodes.BTC_APDU);
        this.apdu = apdu;
    }

    @Override
    protected Class getRespClass() {
        return CmdBTCApduResp.class;
    }

    @Override
    protected byte[] buildRequest() {
        return HexUtil.hexToBytes(apdu);
    }
}
