/*
 * One shared instance holds the sm2p256v1 curve, base point G and order n from Bouncy Castle, plus
 * one SecureRandom. To sign, getHash uses getZ to form e, and sm2Sign signs e with the private
 * key. To verify, sm2Verify takes the same e, the public x and y, and r and s as separate arrays.
 * randomK supplies the random scalars, and bytes32 fixes the width of each scalar and coordinate
 * written out.
 */
package com.mellebex.common.sm2;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.BigIntegers;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * SM2 over the recommended 256-bit curve (GM/T 0003): key pairs, the user digest Z, signing and
 * verifying. Keys and signatures are fixed-width big-endian bytes: d, x, y, r and s of 32 each.
 */
public class SM2 {
    private static final X9ECParameters PARAMS = GMNamedCurves.getByName("sm2p256v1");
    private static final SM2 INSTANCE = new SM2();

    public final ECCurve ecc_curve = PARAMS.getCurve();
    public final ECPoint ecc_point_g = PARAMS.getG();
    public final BigInteger ecc_n = PARAMS.getN();
    /**
     * One generator shared through the singleton and used by randomK.
     */
    final SecureRandom random = new SecureRandom();

    public static SM2 getInstance() {
        return INSTANCE;
    }

    /**
     * A random number in [1, n-1].
     */
    BigInteger randomK() {
        BigInteger k;
        do {
            // Draws bitLength(n) = 256 random bits and retries until the value is non-zero and
            // below n; since n is just under 2^256, few draws are rejected.
            k = new BigInteger(ecc_n.bitLength(), random);
        } while (k.signum() == 0 || k.compareTo(ecc_n) >= 0);
        return k;
    }

    static byte[] bytes32(BigInteger value) {
        // Left-pads with zeros to exactly 32 bytes; a value needing more than 32 bytes makes the
        // call throw.
        return BigIntegers.asUnsignedByteArray(32, value);
    }

    /**
     * d || x || y of a new key pair.
     */
    public byte[] genSM2KeyPair() {
        BigInteger d;
        do {
            d = randomK();
        } while (d.compareTo(ecc_n.subtract(BigInteger.ONE)) >= 0);
        ECPoint p = ecc_point_g.multiply(d).normalize();
        // Layout: bytes 0-31 are d, 32-63 are x and 64-95 are y.
        byte[] out = new byte[96];
        System.arraycopy(bytes32(d), 0, out, 0, 32);
        System.arraycopy(bytes32(p.getAffineXCoord().toBigInteger()), 0, out, 32, 32);
        System.arraycopy(bytes32(p.getAffineYCoord().toBigInteger()), 0, out, 64, 32);
        return out;
    }

    /**
     * Z = SM3(ENTL || ID || a || b || xG || yG || x || y), ENTL being the ID's length in bits.
     */
    public static byte[] getZ(byte[] userId, byte[] x, byte[] y) {
        SM3Digest sm3 = new SM3Digest();
        // ENTL is two bytes, big-endian: a 16-byte ID gives 128 bits, written as 0x00 0x80. IDs of
        // 8192 bytes or more wrap past 16 bits.
        int bits = userId.length * 8;
        sm3.update((byte) (bits >> 8));
        sm3.update((byte) bits);
        sm3.update(userId, 0, userId.length);
        for (BigInteger v : new BigInteger[]{PARAMS.getCurve().getA().toBigInteger(),
                PARAMS.getCurve().getB().toBigInteger(),
                PARAMS.getG().getAffineXCoord().toBigInteger(),
                PARAMS.getG().getAffineYCoord().toBigInteger()}) {
            byte[] b = bytes32(v);
            sm3.update(b, 0, b.length);
        }
        // x and y are hashed as given, so callers must pass 32 bytes each for Z to match other
        // implementations.
        sm3.update(x, 0, x.length);
        sm3.update(y, 0, y.length);
        byte[] z = new byte[32];
        sm3.doFinal(z, 0);
        return z;
    }

    /**
     * e = SM3(Z || content), the digest that is signed.
     */
    public byte[] getHash(byte[] content, byte[] userId, byte[] x, byte[] y) {
        byte[] z = getZ(userId, x, y);
        SM3Digest sm3 = new SM3Digest();
        sm3.update(z, 0, z.length);
        sm3.update(content, 0, content.length);
        byte[] e = new byte[32];
        sm3.doFinal(e, 0);
        return e;
    }

    public ECPoint getUserKey(byte[] x, byte[] y) {
        return ecc_curve.createPoint(new BigInteger(1, x), new BigInteger(1, y));
    }

    /**
     * r || s of the signature of digest e with private key d.
     */
    public byte[] sm2Sign(byte[] hash, byte[] prvKey) {
        BigInteger e = new BigInteger(1, hash);
        BigInteger d = new BigInteger(1, prvKey);
        BigInteger r;
        BigInteger s;
        do {
            BigInteger k = randomK();
            BigInteger x1 = ecc_point_g.multiply(k).normalize().getAffineXCoord().toBigInteger();
            // r = (e + x1) mod n; a zero r, or r + k equal to n, forces a new k.
            r = e.add(x1).mod(ecc_n);
            if (r.signum() == 0 || r.add(k).equals(ecc_n)) {
                continue;
            }
            // s = (1 + d)^-1 * (k - r*d) mod n. k - r*d may be negative, and BigInteger.mod still
            // returns a value in [0, n); a zero s loops again for a new k.
            s = d.add(BigInteger.ONE).modInverse(ecc_n).multiply(k.subtract(r.multiply(d))).mod(ecc_n);
            if (s.signum() != 0) {
                break;
            }
        } while (true);
        byte[] out = new byte[64];
        System.arraycopy(bytes32(r), 0, out, 0, 32);
        System.arraycopy(bytes32(s), 0, out, 32, 32);
        return out;
    }

    public boolean sm2Verify(byte[] hash, byte[] x, byte[] y, byte[] r, byte[] s) {
        BigInteger rr = new BigInteger(1, r);
        BigInteger ss = new BigInteger(1, s);
        // Rejects r or s outside [1, n-1] before any point arithmetic.
        if (rr.signum() == 0 || rr.compareTo(ecc_n) >= 0 || ss.signum() == 0 || ss.compareTo(ecc_n) >= 0) {
            return false;
        }
        // t = (r + s) mod n, and a zero t fails verification.
        BigInteger t = rr.add(ss).mod(ecc_n);
        if (t.signum() == 0) {
            return false;
        }
        ECPoint point = ecc_point_g.multiply(ss).add(getUserKey(x, y).multiply(t)).normalize();
        // Accepts only when (e + x1') mod n equals r, where x1' is the x coordinate of s*G + t*P.
        BigInteger expected = new BigInteger(1, hash).add(point.getAffineXCoord().toBigInteger()).mod(ecc_n);
        return expected.equals(rr);
    }
}
