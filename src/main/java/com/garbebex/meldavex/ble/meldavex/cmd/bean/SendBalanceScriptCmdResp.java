/*
 * Parses the code 0x2D reply. A null body sets the result to -1. Otherwise the first two bytes,
 * reversed, give a script number used only for logging, and the third byte is the result.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmdResp;
import com.garbebex.meldavex.util.HexUtil;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 余额点表响应，成功／失败
 */
public class SendBalanceScriptCmdResp extends MeldavexCmdResp {

    private static final Logger LOG = LoggerFactory.getLogger(SendBalanceScriptCmdResp.class.getSimpleName());

    /** 设备返回的结果 */
    private int result;

    @Override
    public void parseBody(byte[] body) {
        if (body == null) {
            LOG.error("device no response");
            result = -1;
        } else {
            // The two bytes are swapped before HexUtil.bytesToInt converts them.
            byte[] arrNo = ArrayUtils.subarray(body, 0, 2);
            ArrayUtils.reverse(arrNo);
            int scriptNo = HexUtil.bytesToInt(arrNo);
            // The result is the signed byte value, so 0xFF reads as -1, the same value as the
            // no-response case.
            result = body[2];
            LOG.debug("SendBalanceScriptCmdResp No." + scriptNo + ", result " + result);
        }
    }

    @Override
    public byte getCode() {
        return 0x2D;
    }

    public int getResultCode() {
        return result;
    }
}
