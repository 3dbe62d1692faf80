/*
 * Checks three utilities with no device: XXTEA encryption to Base64 and back, cent strings shown
 * with two decimals, and finding a TLV value by tag inside a template.
 */
package com.garbebex.meldavex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cipher and the formatting rules the wearable's protocol rests on. */
@RunWith(RobolectricTestRunner.class)
public class WearableCodecTest {

    @Test
    public void xxteaRoundTrips() throws Exception {
        String key = "0123456789ABCDEF";
        String sealed = XxteaCipher.encryptToBase64("band pairing code 4711", "UTF-8", key);

        // The sealed text is compared with the plaintext's hex only to show that encryption
        // changed it.
        assertNotEquals(HexUtil.bytesToHex("band pairing code 4711".getBytes("UTF-8")), sealed);
        assertEquals("band pairing code 4711", XxteaCipher.decryptFromBase64(sealed, "UTF-8", key));
    }

    @Test
    public void centsAreShownWithTwoDecimals() {
        // Empty input formats as zero.
        assertEquals("0.00", DataFormat.formatCents(""));
        // A single digit is padded to 0.05, and five digits split as 123.45.
        assertEquals("0.05", DataFormat.formatCents("5"));
        assertEquals("123.45", DataFormat.formatCents("12345"));
    }

    @Test
    public void tlvValueIsFoundByTagInsideATemplate() {
        // 70 template holding 5A (PAN) and 9F08
        String tlv = "700B" + "5A0412345678" + "9F0802ABCD";

        // Template 70 has length 0B, 11 bytes: 5A, 04 and four value bytes make 6, and 9F08, 02
        // and two value bytes make 5. Both one-byte and two-byte tags are found.
        assertEquals("12345678", DataFormat.findMatchingValue(tlv, "5A"));
        assertEquals("ABCD", DataFormat.findMatchingValue(tlv, "9F08"));
        // One extra hex digit leaves an odd length, and the lookup returns null.
        assertNull(DataFormat.findMatchingValue(tlv + "0", "5A"));
    }
}
