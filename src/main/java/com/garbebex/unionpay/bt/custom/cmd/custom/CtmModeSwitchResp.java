package com.garbebex.unionpay.bt.custom.cmd.custom;

import com.garbebex.meldavex.util.HexUtil;

/**
 * The device's answer to a mode switch (first byte): 0 switching, 1 refused; -1 when empty.
 */
public class CtmModeSwitchResp {
    private final int switchRes;

    public CtmModeSwitchResp(String hex) {
        byte[] data = HexUtil.hexToBytes(hex);
        switchRes = data == null || data.length == 0 ? -1 : data[0] & 0xFF;
    }

    public int getSwitchRes() {
        return switchRes;
    }
}
