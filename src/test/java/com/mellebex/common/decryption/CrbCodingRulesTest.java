/*
 * Checks two coding helpers against known values: the CRC-16 of the conventional check string, and
 * the length prefix that BER-TLV encoding puts first.
 */
package com.mellebex.common.decryption;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CrbCodingRulesTest {

    @Test
    public void crc16IsTheItuCrcOfTheData() {
        assertEquals("31C3", Cryptographic.crc16Calcu("123456789".getBytes()));
    }

    @Test
    public void berTlvLengthTakesOneByteBelow128AndALengthOfLengthAbove() {
        // Only the leading length bytes are read. 127 fits in one byte, 7F. 128 needs 81 and then
        // 80. 300 = 0x012C needs 82 and then 01 2C.
        assertEquals("7F", CrbUtil.ba2HexString(CrbUtil.convertToBerTlvFormat(new byte[127]), 0, 1));
        assertEquals("8180", CrbUtil.ba2HexString(CrbUtil.convertToBerTlvFormat(new byte[128]), 0, 2));
        assertEquals("82012C", CrbUtil.ba2HexString(CrbUtil.convertToBerTlvFormat(new byte[300]), 0, 3));
    }
}
