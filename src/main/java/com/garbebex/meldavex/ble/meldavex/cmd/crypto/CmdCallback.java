package com.garbebex.meldavex.ble.meldavex.cmd.crypto;

/** Deciphers an incoming frame. */
public interface CmdCallback {
    byte[] wrapDecrypted(byte[] frame);
}
