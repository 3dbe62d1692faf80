/*
 * A keyed byte-stream cipher over a 32-entry table: each call rebuilds the table from the key, so
 * no state carries between calls, and every output byte is the input XORed with a table entry
 * picked after swaps steered by the previous plaintext byte.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.crypto;

public class Rc4Cipher implements Cipher2 {
    private static final int SBOX_SIZE = 32;

    private static byte[] rc4Process(final byte[] data, final byte[] key, boolean dec) {
        byte[] sBox = rc4KeySchedule(key);
        byte[] res = new byte[data.length];
        // previous byte (output when dec, input otherwise) is mixed into the next step
        int feedback = 0;
        int right = 0;
        int c = 0;

        for (int i = 0; i < data.length; i++) {
            c++;
            c %= SBOX_SIZE;
            right = (feedback + (right + (sBox[c] & 0xFF))) % SBOX_SIZE;

            byte t = sBox[c];
            sBox[c] = sBox[right];
            sBox[right] = t;

            int left = (((sBox[c] & 0xFF) + (sBox[right] & 0xFF)) % SBOX_SIZE);

            if (dec) {
                res[i] = ((byte) (data[i] ^ sBox[left]));
                // In both directions feedback is the plaintext byte, so decrypt repeats the same
                // table swaps that encrypt made and the XOR undoes itself.
                feedback = res[i] & 0xFF;
            } else {
                feedback = data[i] & 0xFF;
                res[i] = ((byte) (sBox[left] ^ data[i]));
            }
        }
        return res;
    }

    private static byte[] rc4KeySchedule(final byte[] key) {
        byte[] res = new byte[SBOX_SIZE];
        for (int i = 0; i < SBOX_SIZE; i++) {
            // The starting table holds i*i+1 truncated to a byte, e.g. 1, 2, 5, 10 for i = 0 to 3.
            res[i] = ((byte) (i * i + 1));
        }
        if ((key == null) || (key.length == 0)) {
            // A null or empty key gives a null table.
            res = null;
        } else {
            int j = 0;
            int keyIndex = 0;
            int i = 0;
            while (i < SBOX_SIZE) {
                j = (j + ((key[keyIndex] & 0xFF) + (res[i] & 0xFF)) & 0xFF) % SBOX_SIZE;
                byte t = res[i];
                res[i] = res[j];
                res[j] = t;
                keyIndex++;
                keyIndex %= key.length;
                i++;
            }
        }
        return res;
    }

    @Override
    public byte[] encrypt(final byte[] data, byte[] key) {
        return rc4Process(data, key, false);
    }

    @Override
    public byte[] decrypt(final byte[] data, byte[] key) {
        return rc4Process(data, key, true);
    }

}
