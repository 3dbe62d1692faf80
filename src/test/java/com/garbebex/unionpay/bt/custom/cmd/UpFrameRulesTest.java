/*
 * Checks the UnionPay frame builder's byte layout and XOR check byte, the body CmdAuth builds from
 * its two strings, and how trade ids compare across the 16-bit wrap.
 */
package com.garbebex.unionpay.bt.custom.cmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garbebex.meldavex.util.HexUtil;
import com.garbebex.unionpay.bt.custom.CmdCodes;

import org.junit.Test;

/** The UnionPay link's frame rules: the layout and check byte, the auth data, trade id order. */
public class UpFrameRulesTest {

    @Test
    public void frameCarriesTradeIdCodeStateLengthDataAndXorCheck() {
        byte[] frame = BasePacket.frame(0x0102, CmdCodes.BTC_AUTH, 0x10, HexUtil.hexToBytes("4142003132"));
        // The layout is trade id 0102, code 0001, state 0010, length 0005, the data, then 17, the
        // XOR of every earlier byte. The header gives 01^02^01^10^05 = 17, and the data
        // 41^42^31^32 = 00 leaves it at 17.
        assertEquals("01020001001000054142003132" + "17", HexUtil.bytesToHex(frame).toUpperCase());

        byte[] auth = new CmdAuth("AB", "12").reqHex();
        // Skipping the 2-byte trade id, CmdAuth("AB", "12") gives code 0001, state 0000, length 5
        // and data 41 42 00 31 32: the two strings in ASCII with a zero byte between them.
        assertEquals("0001" + "0000" + "0005" + "4142003132", HexUtil.bytesToHex(auth).toUpperCase().substring(4, 26));
    }

    @Test
    public void tradeIdsCountOnAcrossTheWrap() {
        // 0x0001 counts as newer than 0xFFFF, the id that comes before it at the wrap.
        assertTrue(BasePacket.compareTradeId(0x0001, 0xFFFF) > 0);
        assertTrue(BasePacket.compareTradeId(0xFFFF, 0x0001) < 0);
        assertEquals(0, BasePacket.compareTradeId(0x1234, 0x1234));
    }
}
