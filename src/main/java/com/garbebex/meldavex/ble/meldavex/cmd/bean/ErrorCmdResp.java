/*
 * Handles the error reply with code 0x88. parseBody stores the body as a hex string in code2 and
 * logs it together with the pairId inherited from MeldavexCmdResp.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmdResp;
import com.garbebex.meldavex.util.HexUtil;

public class ErrorCmdResp extends MeldavexCmdResp {

    private static final Logger LOG = LoggerFactory.getLogger(ErrorCmdResp.class.getSimpleName());

    private String code2;

    public ErrorCmdResp() {
    }

    @Override
    public byte getCode() {
        return (byte) 0x88;
    }

    @Override
    public void parseBody(byte[] data) {
        if (data != null) {
            if (data.length != 0) {
                this.code2 = HexUtil.bytesToHex(data);
                ErrorCmdResp.LOG.error("cmd tradeId {} error, code is {}", pairId, code2);
                return;
            }
        }
        // This line is reached for a null or zero-length body. code2 then keeps its previous
        // value, which is null on a fresh object.
        ErrorCmdResp.LOG.error("ErrorCmdResp resp data is null!");
    }

    public String getCode2() {
        return this.code2;
    }
}
