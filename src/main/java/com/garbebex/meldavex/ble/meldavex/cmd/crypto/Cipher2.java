package com.garbebex.meldavex.ble.meldavex.cmd.crypto;

/** A symmetric cipher of frame payloads. */
public interface Cipher2 {
    byte[] encrypt(byte[] data, byte[] key);

    byte[] decrypt(byte[] data, byte[] key);
}
