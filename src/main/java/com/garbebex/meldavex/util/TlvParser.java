package com.garbebex.meldavex.util;

import java.util.ArrayList;
import java.util.List;

/**
 * BER-TLV reader for hex text. A constructed item (bit 0x20 of its first tag byte, such as 70) is
 * returned and then its contents, so a tag inside a template is found too.
 */
public class TlvParser {

    private TlvParser() {
    }

    /**
     * The items whose tag equals tag (ignoring case), in the order they appear; an empty list when
     * none does. Parsing stops at the first item that runs past the end of the data.
     */
    public static List<b.b.a.a.c> parse(String hex, String tag) {
        List<b.b.a.a.c> all = new ArrayList<b.b.a.a.c>();
        byte[] data = HexUtil.hexToBytes(hex);
        read(data, 0, data.length, all);
        List<b.b.a.a.c> matches = new ArrayList<b.b.a.a.c>();
        for (b.b.a.a.c item : all) {
            if (HexUtil.bytesToHex(item.a()).equalsIgnoreCase(tag)) {
                matches.add(item);
            }
        }
        return matches;
    }

    private static void read(byte[] data, int pos, int end, List<b.b.a.a.c> out) {
        while (pos < end) {
            int tagStart = pos;
            boolean constructed = (data[pos] & 0x20) != 0;
            if ((data[pos++] & 0x1F) == 0x1F) {
                // Multi-byte tag: following bytes carry on while their top bit is set.
                while (pos < end && (data[pos] & 0x80) != 0) {
                    pos++;
                }
                pos++;
            }
            if (pos >= end) {
                return;
            }
            byte[] tag = new byte[pos - tagStart];
            System.arraycopy(data, tagStart, tag, 0, tag.length);

            int length = data[pos++] & 0xFF;
            if (length > 0x80) {
                int count = length & 0x7F;
                if (count > 3 || pos + count > end) {
                    return;
                }
                length = 0;
                for (int i = 0; i < count; i++) {
                    length = (length << 8) | (data[pos++] & 0xFF);
                }
            } else if (length == 0x80) {
                return;
            }
            if (pos + length > end) {
                return;
            }
            byte[] value = new byte[length];
            System.arraycopy(data, pos, value, 0, length);
            out.add(new b.b.a.a.c(tag, value));
            if (constructed) {
                read(data, pos, pos + length, out);
            }
            pos += length;
        }
    }
}
