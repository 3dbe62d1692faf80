/*
 * Wraps a caller-supplied hex string as a BTC_DATA command whose request bytes are that hex
 * decoded, with replies typed as CmdCustomResp.
 */
package com.garbebex.unionpay.bt.custom.cmd;

import com.garbebex.meldavex.util.HexUtil;
import com.garbebex.unionpay.bt.custom.CmdCodes;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 自定义蓝牙指令.
 */
public class CmdCustom extends BaseCmd {

    private static final Logger LOG = LoggerFactory.getLogger(CmdCustom.class.getSimpleName());

    public final String customData;

    public CmdCustom(String customData) {
        super(CmdCodes.BTC_DATA);
        this.customData = customData;
    }

    @Override
    protected Class getRespClass() {
        return CmdCustomResp.class;
    }

    @Override
    protected byte[] buildRequest() {
        if (StringUtils.isBlank(customData)) {
        }

        // The hex is sent as given after decoding, so "0A0B" becomes the two bytes 0x0A 0x0B.
        // CmdTransceiver builds its heartbeat this way from CtmHeartBeat's hex.
        byte[] customDataRegion = HexUtil.hexToBytes(customData);
        LOG.debug("customDataRegion:{}", HexUtil.bytesToHex(customDataRegion));
        return customDataRegion;
    }
}
