package com.garbebex.unionpay.bt.custom.cmd.custom;

import com.garbebex.meldavex.util.HexUtil;
import com.garbebex.unionpay.bt.custom.UpBLEHelper;
import com.garbebex.unionpay.bt.custom.cmd.CmdCustom;
import com.garbebex.unionpay.bt.custom.cmd.CmdCustomResp;

/**
 * Asks whether the device's last upgrade went through (CtmOtaFlagQueryResp).
 */
public class CtmOtaFlagQuery extends CtmBase {
    @Override
    public String getCmdData() {
        return OTA_FLAG_QUERY;
    }

    /** The device's answer, or null when it gave none. */
    public CtmOtaFlagQueryResp sendSync() {
        CmdCustomResp resp = (CmdCustomResp) new CmdCustom(getCmdData()).sendSync();
        return UpBLEHelper.isBTC_IO_OK(resp) ? new CtmOtaFlagQueryResp(HexUtil.bytesToHex(resp.getData())) : null;
    }
}
