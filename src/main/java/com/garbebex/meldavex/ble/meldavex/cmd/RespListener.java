package com.garbebex.meldavex.ble.meldavex.cmd;

/** Hears each whole response frame the link has joined and deciphered. */
public interface RespListener {
    void onResponse(byte[] frame);
}
