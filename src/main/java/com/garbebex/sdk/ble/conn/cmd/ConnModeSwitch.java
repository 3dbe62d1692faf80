package com.garbebex.sdk.ble.conn.cmd;

/** Whether the UP link is kept only while a task needs it (short connection) or all the time. */
public final class ConnModeSwitch {
    private static final ConnModeSwitch INSTANCE = new ConnModeSwitch();
    private volatile boolean shortConn;

    private ConnModeSwitch() {
    }

    public static ConnModeSwitch getInstance() {
        return INSTANCE;
    }

    public void setShortConn(boolean shortConn) {
        this.shortConn = shortConn;
    }
}
