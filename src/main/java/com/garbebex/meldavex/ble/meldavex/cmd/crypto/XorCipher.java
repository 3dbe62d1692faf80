/*
 * XORs each byte with the key repeated cyclically, e.g. byte 4 with key[1] for a 3-byte key;
 * decrypt is encrypt because XOR is its own inverse.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.crypto;

import b.a.a.b.b_2;

public class XorCipher implements Cipher2 {
    @Override
    public byte[] encrypt(final byte[] payload, byte[] key) {
        byte[] dat = b_2.a(payload);

        for (int i = 0; i < dat.length; i++) {
            dat[i] = (byte) (0xFF & (dat[i] ^ key[i % key.length]));
        }
        return dat;
    }

    @Override
    public byte[] decrypt(final byte[] payload, byte[] key) {
        return encrypt(payload, key);
    }
}
