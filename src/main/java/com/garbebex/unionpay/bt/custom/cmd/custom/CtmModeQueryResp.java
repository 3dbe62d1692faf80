package com.garbebex.unionpay.bt.custom.cmd.custom;

import com.garbebex.meldavex.util.HexUtil;

/**
 * The work mode the device answered (first byte): 1 mode A, 2 mode B; -1 when empty.
 */
public class CtmModeQueryResp {
    private final int mode;

    public CtmModeQueryResp(String hex) {
        byte[] data = HexUtil.hexToBytes(hex);
        mode = data == null || data.length == 0 ? -1 : data[0] & 0xFF;
    }

    public int getMode() {
        return mode;
    }
}
