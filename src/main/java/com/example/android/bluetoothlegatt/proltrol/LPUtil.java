package com.example.android.bluetoothlegatt.proltrol;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The reader protocol's frames: HEAD, the command, the body's length (two bytes, high first), the
 * body, and the XOR of the command, length and body bytes. An answer's command is its request's
 * with the high bit set, and its body starts with a status byte, 0 for success. Also reads the
 * service UUIDs a reader advertises.
 */
public final class LPUtil {
    public static final byte HEAD = (byte) 0xA5;
    public static final byte ANSWER = (byte) 0x80;

    private LPUtil() {
    }

    /** What an advertisement lists: its 16-bit service UUIDs as four lowercase hex digits. */
    public static final class ParsedAd {
        public final List<String> uuidStrings = new ArrayList<String>();
    }

    public static byte[] pack(byte cmd, byte[] body) {
        byte[] frame = new byte[body.length + 5];
        frame[0] = HEAD;
        frame[1] = cmd;
        frame[2] = (byte) (body.length >> 8);
        frame[3] = (byte) body.length;
        System.arraycopy(body, 0, frame, 4, body.length);
        frame[frame.length - 1] = check(frame, 1, frame.length - 1);
        return frame;
    }

    /** The whole frame's length once its first four bytes are in, else -1. */
    public static int frameLength(byte[] frame) {
        return frame.length < 4 ? -1 : 5 + (((frame[2] & 0xFF) << 8) | (frame[3] & 0xFF));
    }

    /** The XOR of frame[from] to frame[to - 1]. */
    public static byte check(byte[] frame, int from, int to) {
        byte x = 0;
        for (int i = from; i < to; i++) {
            x ^= frame[i];
        }
        return x;
    }

    /** The data of the answer to cmd, after its status. */
    public static byte[] unpack(byte cmd, byte[] frame) throws LPException {
        int length = frameLength(frame);
        if (length < 6 || frame.length != length || frame[0] != HEAD) {
            throw new LPException("not an answer frame");
        }
        if (frame[1] != (byte) (cmd | ANSWER)) {
            throw new LPException("answer to another command: " + frame[1]);
        }
        if (check(frame, 1, length - 1) != frame[length - 1]) {
            throw new LPException("check byte wrong");
        }
        if (frame[4] != 0) {
            throw new LPException("command " + cmd + " refused, status " + frame[4]);
        }
        return Arrays.copyOfRange(frame, 5, length - 1);
    }

    /** Walks the advertisement's [length][type][data] fields; types 2 and 3 list 16-bit UUIDs. */
    public static ParsedAd parseData(byte[] scanRecord) {
        ParsedAd ad = new ParsedAd();
        int i = 0;
        while (scanRecord != null && i < scanRecord.length) {
            int length = scanRecord[i] & 0xFF;
            if (length == 0 || i + length >= scanRecord.length) {
                break;
            }
            int type = scanRecord[i + 1];
            if (type == 0x02 || type == 0x03) {
                for (int j = i + 2; j + 1 <= i + length; j += 2) {
                    int uuid = (scanRecord[j] & 0xFF) | ((scanRecord[j + 1] & 0xFF) << 8);
                    ad.uuidStrings.add(String.format(Locale.ROOT, "%04x", uuid));
                }
            }
            i += length + 1;
        }
        return ad;
    }
}
