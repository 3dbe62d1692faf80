/*
 * Drives the TPS reader from TPSDeviceServiceProvider.getLorvitroReader over Robolectric's
 * Bluetooth, with a GattPeerHost serving a TpsReaderStandIn that holds a card with one transit
 * applet. Each reader call goes through GattPeerHost.call, which returns the result or throws
 * ExecutionException wrapping the call's failure. Link changes reported to the connect callback
 * are collected in link, so tests can check for true on connect and false on close or on a failed
 * open.
 */
package com.calvotro.bleSdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.lorvitro.se.ConnectException;
import com.lorvitro.se.LorvitroReader;
import com.lorvitro.se.TransportException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;

import standin.ble.GattPeerHost;
import standin.se.SecureElementStandIn;
import standin.tps.TpsReaderStandIn;

/**
 * The TPS reader's jobs through TPSDeviceServiceProvider.getLorvitroReader, as the app's reader
 * screens and devices call it, over Robolectric's Bluetooth shadows and the stand-in reader; the
 * maker's native library is ShadowTpsNativeLibrary.
 */
@RunWith(RobolectricTestRunner.class)
public class TpsReaderJobsTest {
    private static final String TRANSIT = "A000000632010105";

    private LorvitroReader tps;
    /**
     * A copy-on-write list, so the callback can add entries while the test reads.
     */
    private final List<Boolean> link = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        new GattPeerHost(new TpsReaderStandIn(new SecureElementStandIn("12345678").withTransitApplet(TRANSIT, 2580)));
        tps = TPSDeviceServiceProvider.getLorvitroReader(RuntimeEnvironment.getApplication(), true);
        tps.registerConnectCallback(link::add);
    }

    @After
    public void tearDown() {
        // Runs even after a failed test; the idle lets whatever the close posted to the main
        // looper run.
        tps.close();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T> T call(Callable<T> call) throws Exception {
        return GattPeerHost.call(call);
    }

    /**
     * Returns the cause taken out of ExecutionException. If the call succeeds the test fails
     * instead, so a passing test never gets the null.
     */
    private static Throwable failure(Callable<?> call) throws Exception {
        try {
            GattPeerHost.call(call);
        } catch (ExecutionException e) {
            return e.getCause();
        }
        fail("no failure");
        return null;
    }

    private static String hex(byte[] bytes) {
        return HexAscByteUtil.byteArr2HexStr(bytes);
    }

    @Test
    public void readerOpensPowersTheCardCarriesApdusAndCloses() throws Exception {
        // open answers three status bytes, all zero on success; with Bluetooth off the first byte
        // is 1, as the last test checks.
        assertArrayEquals(new byte[]{0, 0, 0}, call(() -> tps.open(TpsReaderStandIn.MAC, 6000, null)));
        assertEquals(Arrays.asList(true), link);
        assertEquals("54550000000C", hex(call(tps::getDeviceId)));
        assertEquals("12", call(tps::getDeviceVersion));

        assertFalse(tps.isPowerOn());
        // powerOn returns the card's answer, here the 12345678 the card was made with.
        assertEquals("12345678", hex(call(() -> tps.powerOn(3500))));
        assertTrue(tps.isPowerOn());
        // 00A40400 is the ISO 7816 SELECT by name; 08 is the length of the eight-byte AID that
        // follows.
        assertTrue(hex(call(() -> tps.exchangeWithData(SecureElementStandIn.hex("00A4040008" + TRANSIT), 3500))).endsWith("9000"));
        // 2580 as 00000A14 plus 9000; this reader's helper prints upper-case hex.
        assertEquals("00000A149000", hex(call(() -> tps.exchangeWithData(SecureElementStandIn.hex("805C000204"), 3500))));
        assertTrue(call(tps::powerOff));
        assertFalse(tps.isPowerOn());

        // Closing reports false, so link holds exactly one connect and one disconnect.
        tps.close();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(true, false), link);
    }

    @Test
    public void apduToACardNotPoweredFailsAsATransportError() throws Exception {
        call(() -> tps.open(TpsReaderStandIn.MAC, 6000, null));
        // Without powerOn an APDU fails with TransportException. The link stays usable, though:
        // after powering on, a SELECT succeeds.
        assertTrue(failure(() -> tps.exchangeWithData(SecureElementStandIn.hex("805C000204"), 3500)) instanceof TransportException);

        call(() -> tps.powerOn(3500));
        assertTrue(hex(call(() -> tps.exchangeWithData(SecureElementStandIn.hex("00A4040008" + TRANSIT), 3500))).endsWith("9000"));
    }

    @Test
    public void openFailsWithBluetoothOffAndTheCardCallsThenNeedAConnection() throws Exception {
        // With the adapter disabled, open reports 1 in its first byte and link gets only false.
        // The card calls then fail with ConnectException rather than TransportException.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        assertArrayEquals(new byte[]{1, 0, 0}, call(() -> tps.open(TpsReaderStandIn.MAC, 6000, null)));
        assertEquals(Arrays.asList(false), link);
        assertTrue(failure(() -> tps.powerOn(3500)) instanceof ConnectException);
        assertTrue(failure(() -> tps.exchangeWithData(SecureElementStandIn.hex("805C000204"), 3500)) instanceof ConnectException);
    }
}
