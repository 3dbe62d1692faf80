package com.garbebex.sdk.ble.conn.cmd;

import com.garbebex.unionpay.bt.custom.cmd.CmdTransceiver;

/**
 * Whether the UP link is kept only while a task needs it (short connection) or all the time:
 * the switch of com.garbebex.unionpay's CmdTransceiver.
 */
public final class ConnModeSwitch {
    private static final ConnModeSwitch INSTANCE = new ConnModeSwitch();

    private ConnModeSwitch() {
    }

    public static ConnModeSwitch getInstance() {
        return INSTANCE;
    }

    public void setShortConn(boolean shortConn) {
        CmdTransceiver.getIns().setShortConn(shortConn);
    }
}
