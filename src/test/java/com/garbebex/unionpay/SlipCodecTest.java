package com.garbebex.unionpay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.garbebex.meldavex.util.HexUtil;
import com.garbebex.unionpay.bt.custom.SlipCodec;

import org.junit.Test;

/** The UnionPay key's SLIP framing: END (C0) and ESC (DB) inside a frame travel escaped. */
public class SlipCodecTest {

    @Test
    public void endAndEscBytesAreEscapedAndRestored() {
        byte[] raw = HexUtil.hexToBytes("01C002DB03");
        byte[] escaped = SlipCodec.escape(raw);
        assertEquals("C001DBDC02DBDD03C0", HexUtil.bytesToHex(escaped).toUpperCase());
        assertArrayEquals(raw, SlipCodec.unescape(escaped));
        assertNull(SlipCodec.unescape(HexUtil.hexToBytes("C001C0")));
    }
}
