package com.garbebex.meldavex.ble.meldavex.cmd;

/** Told once when a command ends: its response, or null on error or timeout. */
public interface RespCallback {
    void onResponse(MeldavexCmdResp resp);
}
