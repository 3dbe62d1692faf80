package com.garbebex.meldavex.ble.meldavex.cmd.bean.card;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseCmd;

/** Switches the reminder of each trade on (0x80 in the control byte) or off; the device echoes the switch byte. */
public class TradeRemindCmd extends BaseCmd<BalanceDataResp> {
    private static final byte FLAG_BIT = 0x02;
    private final byte control;

    public TradeRemindCmd(byte control) {
        this.control = (byte) (FLAG_BIT | control);
    }

    @Override
    public byte getCmdCode() {
        return 0x1E;
    }

    @Override
    public byte[] getPayload() {
        return new byte[] {control, 0x00};
    }

    @Override
    public Class<BalanceDataResp> getRespClass() {
        return BalanceDataResp.class;
    }
}
