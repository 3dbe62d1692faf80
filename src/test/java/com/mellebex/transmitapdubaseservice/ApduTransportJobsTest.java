package com.mellebex.transmitapdubaseservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.lorvitro.se.ConnectCallback;
import com.lorvitro.se.LorvitroReader;
import com.mellebex.lorvitro.openmobile.DataConvertUtil;
import com.mellebex.transmitapdubaseservice.nfc.SmartCardNfcTag;
import com.mellebex.transmitapdubaseservice.oma.LorvitroOmaImpl;
import com.mellebex.transmitapdubaseservice.oma.LorvitroSwpOma8;
import com.mellebex.transmitapdubaseservice.utils.ApduCommonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;

import java.util.ArrayList;
import java.util.List;

import standin.se.OmapiServiceStandIn;
import standin.se.SecureElementStandIn;

/**
 * The APDU transports: the phone's SE through OMA (the platform's and SIMalliance's) and an NFC card
 * through IsoDep, each over the stand-in secure element; and the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ApduTransportJobsTest.StandInIsoDep.class)
public class ApduTransportJobsTest {
    private static final String TRANSIT = "A000000632010105";

    /** Robolectric's IsoDep, whose transceive reaches the stand-in card. */
    @Implements(IsoDep.class)
    public static class StandInIsoDep extends ShadowIsoDep {
        /**
         * Static because Robolectric creates the shadow itself, so a test can reach it only
         * through the class. It must be set before the first transceive, and it keeps its value
         * from one test to the next.
         */
        static SecureElementStandIn card;

        @Override
        @Implementation
        protected byte[] transceive(byte[] data) {
            return card.transmit(data);
        }
    }

    private Application app;
    private SecureElementStandIn se;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The 2580 given here comes back from 805C000204 as 00000a14, since 0x0A14 = 2580.
        se = new SecureElementStandIn("12345678").withTransitApplet(TRANSIT, 2580);
        // Makes bindService with OmapiServiceStandIn.intent() resolve to a service wrapping this
        // test's se, so each test's reader talks to a fresh card.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(OmapiServiceStandIn.intent(),
                OmapiServiceStandIn.COMPONENT, new OmapiServiceStandIn(se));
    }

    private static byte[] bytes(String hex) {
        return DataConvertUtil.hexStringToBytes(hex);
    }

    private static String hex(byte[] bytes) {
        return DataConvertUtil.bytesToHexString(bytes);
    }

    private static void bind(LorvitroReader reader) throws Exception {
        // A list rather than a flag, so that a false status or a second report fails the assertion
        // below.
        final List<Boolean> connects = new ArrayList<>();
        reader.registerConnectCallback(new ConnectCallback() {
            @Override
            public void setConnectStatus(boolean connected) {
                connects.add(connected);
            }
        });
        // The outcome is read from the callback registered above, not from bind.
        reader.bind(null, null, null);
        // Up to 200 rounds of idling the main looper plus a 5 ms sleep, about one second in all.
        // Service-connection callbacks posted to the main looper run here. The loop stops as soon
        // as any status arrives.
        for (int i = 0; i < 200 && connects.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // Exactly one report, and it is true. A timeout leaves "[]".
        assertEquals("[true]", connects.toString());
    }

    @Test
    public void omaReaderSelectsAnAppletOnItsOwnChannelAndCarriesItsApdus() throws Exception {
        LorvitroReader reader = LorvitroOmaImpl.getInstance(app);
        bind(reader);

        // The trailing 00 is Le, asking for the full FCI.
        String fci = hex(reader.exchangeWithData(bytes("00A4040008" + TRANSIT + "00"), 3000));
        // The FCI starts with tag 6F, length 0x31, then tag 84 with length 08 and the AID in
        // lowercase, which is how bytesToHexString prints. It ends with status 9000.
        assertTrue(fci, fci.startsWith("6f318408" + TRANSIT.toLowerCase()) && fci.endsWith("9000"));
        // The value is 0x0A14 = 2580 from setUp, followed by 9000.
        assertEquals("00000a149000", hex(reader.exchangeWithData(bytes("805C000204"), 3000)));
        assertTrue(reader.isPowerOn());
        // An AID that differs only in its last byte makes the reader return null instead of a
        // status word.
        assertNull(reader.exchangeWithData(bytes("00A4040008A0000006320101FF00"), 3000));

        reader.close();
        assertFalse(reader.isPowerOn());
    }

    @Test
    public void simallianceReaderOpensItsSessionAfterTheServiceConnects() throws Exception {
        LorvitroReader reader = LorvitroSwpOma8.getInstance(app);
        bind(reader);

        // This select has no Le byte, unlike the OMA test's, and the card still answers 9000.
        assertTrue(hex(reader.exchangeWithData(bytes("00A4040008" + TRANSIT), 3000)).endsWith("9000"));
        String file15 = hex(reader.exchangeWithData(bytes("00B0950000"), 3000));
        // 64 hex characters are 32 bytes: 30 of data plus the two-byte status.
        assertEquals(64, file15.length());
        // Hex characters 20 to 27, which are bytes 10 to 13, hold the id passed to the
        // SecureElementStandIn constructor in setUp.
        assertTrue(file15, file15.substring(20, 28).equals("12345678") && file15.endsWith("9000"));
        reader.close();
    }

    @Test
    public void nfcTagCarriesApdusToTheCardOverIsoDep() throws Exception {
        // Must be set before the reader's first transceive. This is the same card the OMA service
        // wraps.
        StandInIsoDep.card = se;
        // A mock tag with UID 01020304 whose only technology is ISO_DEP, with an empty extras
        // bundle for it.
        Tag tag = Tag.createMockTag(new byte[]{1, 2, 3, 4}, new int[]{TagTechnology.ISO_DEP}, new Bundle[]{new Bundle()}, 0);
        LorvitroReader reader = SmartCardNfcTag.getInstance(
                new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));

        // powerOn has to come before any exchange over IsoDep.
        assertNotNull(reader.powerOn(3000));
        assertTrue(reader.isPowerOn());
        assertTrue(hex(reader.exchangeWithData(bytes("00A4040008" + TRANSIT + "00"), 3000)).endsWith("9000"));
        assertEquals("00000a149000", hex(reader.exchangeWithData(bytes("805C000204"), 3000)));

        assertTrue(reader.powerOff());
        assertFalse(reader.isPowerOn());
        // After powerOff the exchange returns null instead of reaching the card.
        assertNull(reader.exchangeWithData(bytes("805C000204"), 3000));
    }

    @Test
    public void selectCommandsAndAidsConvertBothWays() {
        // aidToAPDU adds no Le byte and keeps the AID's case.
        assertEquals("00A4040008" + TRANSIT, ApduCommonUtil.aidToAPDU(TRANSIT));
        // The String form strips the five-byte header and the trailing Le.
        assertEquals(TRANSIT, ApduCommonUtil.apduToAID("00A4040008" + TRANSIT + "00"));
        // The byte form returns the AID bytes only, printed here in lowercase.
        assertEquals(TRANSIT.toLowerCase(), hex(ApduCommonUtil.apduToAID(bytes("00A4040008" + TRANSIT))));
        // Lc 00 carries no AID, so the result is null.
        assertNull(ApduCommonUtil.apduToAID(bytes("00A4040000")));
        // Matching ignores case in the header.
        assertTrue(ApduCommonUtil.isSelectCommand("00a4040008" + TRANSIT));
        assertFalse(ApduCommonUtil.isSelectCommand("805C000204"));
    }

    @Test
    public void deviceIdIsTheIccidOrTenFfBytesWithoutOne() throws Exception {
        // Granted before getDeviceId, which reads the SIM serial.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LorvitroReader reader = LorvitroOmaImpl.getInstance(app);
        // With no SIM serial set, the id is ten 0xFF bytes.
        assertEquals("ffffffffffffffffffff", hex(reader.getDeviceId()));

        // The 20-digit serial comes back as 10 bytes whose hex reads the same digits.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimSerialNumber("89860012345678901234");
        assertEquals("89860012345678901234", hex(reader.getDeviceId()));
    }
}
