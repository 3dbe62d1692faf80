/*
 * Checks, with fixed inputs, the pay-password rules in PwdUtil, the load package's XmlParserUtil
 * reading a TSM reply into Capdu commands, and the hex helpers in DataConvertUtil.
 */
package com.mellebex.lorvitro.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mellebex.lorvitro.load.apdu.XmlParserUtil;
import com.mellebex.lorvitro.load.bean.Capdu;
import com.mellebex.lorvitro.openmobile.DataConvertUtil;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Rules the jobs rest on: the pay-password checks, the TSM reply's command list and the hex
 * helpers of the TSM messages.
 */
@RunWith(RobolectricTestRunner.class)
public class AppCoreRulesTest {

    @Test
    public void payPasswordRulesRejectRunsAndRepeats() {
        // Runs counting up or down are both caught, while 135790 steps by two and passes.
        assertTrue(PwdUtil.isContinuousNumber("123456"));
        assertTrue(PwdUtil.isContinuousNumber("987654"));
        assertFalse(PwdUtil.isContinuousNumber("135790"));
        assertTrue(PwdUtil.isPwdElementSame("888888"));
        assertFalse(PwdUtil.isPwdElementSame("888188"));
        // A string with a non-digit gives null rather than a number.
        assertEquals(null, PwdUtil.transDigitStringToInt("12a4"));
    }

    @Test
    public void tsmReplyYieldsItsCommandsWithIndexApduAndExpectedStatus() {
        String reply = "<?xml version='1.0' encoding='UTF-8'?><tsm><business><CAPDUList>"
                + "<CAPDUInfomation><index>1</index><APDU>00A4040008A000000632010105</APDU><SW>9000</SW></CAPDUInfomation>"
                + "<CAPDUInfomation><index>2</index><APDU>805C000204</APDU><SW>9000</SW><SW>6A82</SW></CAPDUInfomation>"
                + "</CAPDUList></business></tsm>";
        List<Capdu> commands = XmlParserUtil.getApduNext(reply);
        assertEquals(2, commands.size());
        // The index comes back as an int, taken from the index element.
        assertEquals(2, commands.get(1).getIndex());
        assertEquals("805C000204", commands.get(1).getCapdu());
        // getExpSw lists every SW of the command, in reply order.
        assertEquals("[9000, 6A82]", commands.get(1).getExpSw());
    }

    @Test
    public void hexHelpersOfTheTsmMessages() {
        // Each byte becomes two upper-case hex digits, with a leading zero kept.
        assertEquals("0AFF", DataConvertUtil.ba2HexString(new byte[]{0x0A, (byte) 0xFF}));
        // Shorter input is left-padded with zeros to the length, while longer input is kept whole,
        // not cut.
        assertEquals("0007", DataConvertUtil.buildSpecifyDataLen("7", 4));
        assertEquals("12345", DataConvertUtil.buildSpecifyDataLen("12345", 4));
    }
}
