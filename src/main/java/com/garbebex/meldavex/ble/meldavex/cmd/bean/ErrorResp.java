/*
 * Reply type with command id -120 (0x88 read as unsigned) that keeps the whole reply body, written
 * as a hex string, as the error message.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseResp2;
import com.garbebex.meldavex.util.HexCodec;

public class ErrorResp extends BaseResp2 {
    private static final b.c.b_2 LOG = b.c.c.a(ErrorResp.class.getSimpleName());

    private String errorMessage;

    @Override
    public byte getCommandId() {
        return -120;
    }

    @Override
    public void parseResponse(byte[] data) {
        if (data == null || data.length == 0) {
            // 不应该发生
            LOG.e("ErrorCmdResp resp data is null!");
            // errorMessage stays null on this path, so callers of getErrorMessage must allow for
            // null.
            return;
        }

        errorMessage = HexCodec.toHexString(data);
        LOG.d("cmd tradeId {} error, code is {}", tradeId, errorMessage);
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
