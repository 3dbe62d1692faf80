package com.garbebex.meldavex.ble.meldavex.cmd.crypto;

/** Enciphers an outgoing frame. */
public interface EncryptWrapper {
    byte[] wrapEncrypted(byte[] frame);
}
