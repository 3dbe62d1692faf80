/*
 * Wraps a byte array in a frame delimited by ESC_START and unwraps it again. escape replaces each
 * ESC_START and ESC_MARK1 byte in the data with a two-byte sequence, so the delimiter appears only
 * at the two ends. unescape and unescapeFrame skip the first byte and reverse those sequences. The
 * two decoders differ only in their length checks and in how they treat a single byte left just
 * before the last one.
 */
package com.garbebex.unionpay.bt.custom;

/**
 * 命令转义类
 *
 */
public class SlipCodec implements CmdCodes {

    /**
     * 协议转义
     * @param in 待转义的data
     * @return 转义后的data
     */
    public static byte[] escape(final byte[] in) {
        byte[] escapedData = null;
        if (in == null) {
            return null;
        }
        int dataLen = in.length;
        // Sized for the worst case, where every byte doubles, plus the two delimiters: 3 input
        // bytes need at most 8 output bytes.
        byte[] escape = new byte[2 * dataLen + 2];
        int end = 0;
        escape[end++] = ESC_START;
        for (int i = 0; i < dataLen; i++) {
            if (in[i] == ESC_START) {
                escape[end++] = ESC_MARK1;
                escape[end++] = ESC_MARK2;
            } else if (in[i] == ESC_MARK1) {
                escape[end++] = ESC_MARK1;
                escape[end++] = ESC_MARK3;
            } else {
                escape[end++] = in[i];
            }
        }
        escape[end++] = ESC_START;
        // Trims to the bytes actually written; for example, input {0x01, 0xC0} yields C0 01 DB DC
        // C0, which is five bytes.
        escapedData = new byte[end];
        System.arraycopy(escape, 0, escapedData, 0, end);
        return escapedData;
    }

    public static byte[] unescape(final byte[] escaped) {
        byte[] data = null;
        // Inputs of 3 bytes or fewer, such as C0 01 C0, return null.
        if (escaped == null || escaped.length <= 3) {
            return null;
        }
        int len = escaped.length;
        byte[] unescape = new byte[len - 2];
        int end = 0;
        int start = 1;
        // The loop runs only while a whole pair still fits before the last byte, so an escape
        // sequence is never read across the trailing delimiter.
        while (start + 1 < len - 1) {
            if (escaped[start] == ESC_MARK1) {
                if (escaped[start + 1] == ESC_MARK2) {
                    unescape[end++] = ESC_START;
                    start += 2;
                } else if (escaped[start + 1] == ESC_MARK3) {
                    unescape[end++] = ESC_MARK1;
                    start += 2;
                } else {
                    unescape[end++] = escaped[start++];
                }
            } else {
                unescape[end++] = escaped[start++];
            }
        }
        // A single byte left just before the trailing delimiter is copied unchanged; for example,
        // C0 41 42 43 C0 decodes to 41 42 43.
        if (start < len - 1) {
            unescape[end++] = escaped[start++];
        }
        data = new byte[end];
        System.arraycopy(unescape, 0, data, 0, end);
        return data;
    }

    /**
     * Decodes like unescape but accepts 3-byte input and has no final copy, so a lone byte just
     * before the last one is lost: C0 41 42 43 C0 yields 41 42, while C0 41 DB DC C0 yields 41 C0.
     */
    public static byte[] unescapeFrame(final byte[] escaped) {
        byte[] data = null;
        if (escaped == null || escaped.length <= 2) {
            return null;
        }
        int len = escaped.length;
        byte[] unescape = new byte[len - 1];
        int end = 0;
        int start = 1;
        while (start + 1 < len - 1) {
            if (escaped[start] == ESC_MARK1) {
                if (escaped[start + 1] == ESC_MARK2) {
                    unescape[end++] = ESC_START;
                    start += 2;
                } else if (escaped[start + 1] == ESC_MARK3) {
                    unescape[end++] = ESC_MARK1;
                    start += 2;
                } else {
                    unescape[end++] = escaped[start++];
                }
            } else {
                unescape[end++] = escaped[start++];
            }
        }
        data = new byte[end];
        System.arraycopy(unescape, 0, data, 0, end);
        return data;
    }
}
