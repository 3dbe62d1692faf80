package com.garbebex.unionpay.bt.custom.cmd.custom;

import com.garbebex.meldavex.util.HexUtil;

/**
 * Switches the device to a work mode (1 A, 2 B); it reboots into it.
 */
public class CtmModeSwitch extends CtmBase {
    private final int mode;

    public CtmModeSwitch(int mode) {
        this.mode = mode;
    }

    @Override
    public String getCmdData() {
        return MODE_SWITCH + HexUtil.byteToHex((byte) mode);
    }
}
