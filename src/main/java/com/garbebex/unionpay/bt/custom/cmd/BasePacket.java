package com.garbebex.unionpay.bt.custom.cmd;

import com.garbebex.unionpay.bt.custom.CmdCodes;

/**
 * A frame of the UnionPay device's command channel, before SLIP escaping: the trade id (2 bytes),
 * the command code of a request or the result code of a response (2), the device's SE state in a
 * response, 0 in a request (2), the data length (2, big-endian, 12 bits), the data, and one check
 * byte, the XOR of all the bytes before it. A response carries the trade id of its request.
 */
public abstract class BasePacket implements CmdCodes {
    protected int tradeId;

    public int getTradeId() {
        return tradeId;
    }

    /**
     * Trade ids count up and wrap at 0xFFFF: negative when a was sent before b, positive after,
     * 0 when the same.
     */
    static int compareTradeId(int a, int b) {
        int diff = (a - b) & 0xFFFF;
        return diff == 0 ? 0 : (diff < 0x8000 ? 1 : -1);
    }

    /** The frame of the given parts. */
    public static byte[] frame(int tradeId, byte[] code, int state, byte[] data) {
        int len = data == null ? 0 : data.length;
        byte[] out = new byte[PKT_HEAD_LEN + 2 + len + 1];
        out[0] = (byte) (tradeId >> 8);
        out[1] = (byte) tradeId;
        out[2] = code[0];
        out[3] = code[1];
        out[4] = (byte) (state >> 8);
        out[5] = (byte) state;
        out[6] = (byte) ((len >> 8) & (MAX_LEN_12BIT >> 8));
        out[7] = (byte) len;
        if (len > 0) {
            System.arraycopy(data, 0, out, 8, len);
        }
        out[out.length - 1] = check(out, out.length - 1);
        return out;
    }

    /** The XOR of the first len bytes. */
    public static byte check(byte[] bytes, int len) {
        byte x = 0;
        for (int i = 0; i < len; i++) {
            x ^= bytes[i];
        }
        return x;
    }
}
