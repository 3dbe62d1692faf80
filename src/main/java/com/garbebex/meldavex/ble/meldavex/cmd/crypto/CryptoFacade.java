/*
 * Selects one cipher from the device's protocol version and applies it to command frames.
 * initAlgorithm must run first and sets the shared static cipher; encrypt and decrypt keep a
 * frame's header as is and cipher only the bytes after it, while encryptPayload ciphers a whole
 * buffer.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.crypto;

import b.a.a.b.g;
import com.garbebex.meldavex.util.VersionComparator;

public final class CryptoFacade {
    private static Cipher2 cipher;
    public static final String VERSION = "1.76";
    private static final b.c.b_2 LOG = b.c.c.a(CryptoFacade.class.getSimpleName());

    public static void initAlgorithm(final String blProtocolVer) {
        // A version for which g.b holds is logged and ignored, leaving any cipher set by an
        // earlier call in place.
        if (g.b(blProtocolVer)) {
            LOG.e("initAlgorithm blProtocolVer is blank!");
            return;
        }
        if (VersionComparator.isVersionReached(VERSION, blProtocolVer)) {
            cipher = new XorCipher();
        } else {
            cipher = new Rc4Cipher();
        }
    }

    static byte[] encrypt(final byte[] inner, final byte[] key) {
        return process(inner, key, true);
    }

    private static byte[] process(final byte[] inner, final byte[] key, boolean enc) {
        if (cipher == null) {
            throw new IllegalStateException("initAlgorithm() first!");
        }
        byte[] symKey;
        // Frames of five bytes or fewer come back as the same array, not ciphered, which also
        // keeps inner[4] in range below.
        if (inner.length > 5) {
            byte[] payload;
            byte[] header;
            // the header stays plain: 7 bytes when byte 4 is 0xFF, else 5
            if (inner[4] == 0xFFFFFFFF) {
                header = b.a.a.b.b_2.a(inner, 0, 7);
                payload = b.a.a.b.b_2.a(inner, 7, inner.length);
            } else {
                // For a 12-byte frame whose byte 4 is not 0xFF, bytes 0 to 4 stay plain and the 7
                // bytes from 5 to 11 go through the cipher.
                header = b.a.a.b.b_2.a(inner, 0, 5);
                payload = b.a.a.b.b_2.a(inner, 5, inner.length);
            }

            byte[] used = null;
            if (enc) {
                used = cipher.encrypt(payload, key);
                symKey = b.a.a.b.b_2.a(header, used);
            } else {
                used = cipher.decrypt(payload, key);
                symKey = b.a.a.b.b_2.a(header, used);
            }
        } else {
            symKey = inner;
        }
        return symKey;
    }

    static byte[] decrypt(final byte[] inner, final byte[] key) {
        return process(inner, key, false);
    }

    public static final byte[] encryptPayload(final byte[] payload) {
        if (cipher == null) {
            throw new IllegalStateException("initAlgorithm() first!");
        }

        final byte[] key = VersionComparator.toBytes("KEY_SEED_PLACEHOLDER");
        return cipher.encrypt(key, payload);
    }

}
