package com.garbebex.meldavex.ble.meldavex.cmd;

/** Gets the body of a command's matched response. */
public interface CmdCallback {
    void onRespData(byte[] data);
}
