package com.mellebex.common.sm2;

import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.math.ec.ECPoint;

import java.math.BigInteger;

/**
 * SM2 encryption state (GM/T 0003): with (x2, y2) = k * P, C2 is the data XOR the SM3 key stream
 * of x2 || y2 || counter, and C3 = SM3(x2 || data || y2). encrypt and decrypt work in place;
 * doFinal gives C3 and starts the stream again.
 */
public class Cipher {
    private ECPoint p2;
    private SM3Digest c3;
    private final byte[] key = new byte[32];
    private int keyOff;
    private int ct;

    /**
     * Picks k and returns C1 = k * G.
     */
    public ECPoint init_enc(SM2 sm2, ECPoint userKey) {
        BigInteger k = sm2.randomK();
        ECPoint c1 = sm2.ecc_point_g.multiply(k).normalize();
        p2 = userKey.multiply(k).normalize();
        reset();
        return c1;
    }

    public void init_dec(BigInteger userD, ECPoint c1) {
        p2 = c1.multiply(userD).normalize();
        reset();
    }

    private byte[] x2() {
        return SM2.bytes32(p2.getAffineXCoord().toBigInteger());
    }

    private byte[] y2() {
        return SM2.bytes32(p2.getAffineYCoord().toBigInteger());
    }

    private void reset() {
        ct = 1;
        c3 = new SM3Digest();
        byte[] x = x2();
        c3.update(x, 0, x.length);
        nextKey();
    }

    private void nextKey() {
        SM3Digest kdf = new SM3Digest();
        byte[] x = x2();
        byte[] y = y2();
        kdf.update(x, 0, x.length);
        kdf.update(y, 0, y.length);
        kdf.update((byte) (ct >> 24));
        kdf.update((byte) (ct >> 16));
        kdf.update((byte) (ct >> 8));
        kdf.update((byte) ct);
        kdf.doFinal(key, 0);
        ct++;
        keyOff = 0;
    }

    private void xor(byte[] data) {
        for (int i = 0; i < data.length; i++) {
            if (keyOff == key.length) {
                nextKey();
            }
            data[i] ^= key[keyOff++];
        }
    }

    public void encrypt(byte[] data) {
        c3.update(data, 0, data.length);
        xor(data);
    }

    public void decrypt(byte[] data) {
        xor(data);
        c3.update(data, 0, data.length);
    }

    public void doFinal(byte[] c3Out) {
        byte[] y = y2();
        c3.update(y, 0, y.length);
        c3.doFinal(c3Out, 0);
        reset();
    }
}
