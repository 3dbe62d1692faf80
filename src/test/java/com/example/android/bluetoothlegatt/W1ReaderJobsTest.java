/*
 * Drives the W1 reader through BleImplement over Robolectric's Bluetooth, with a GattPeerHost
 * serving a LepaoReaderStandIn that holds a card with one transit applet. The local call helper
 * runs each reader call through GattPeerHost.call and then idles the main looper, so work the
 * reader posted there has run before the assertions. The reader object is kept so tests can read
 * its card's ATR and its powered flag directly.
 */
package com.example.android.bluetoothlegatt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.lorvitro.se.TransportException;
import com.example.android.bluetoothlegatt.traffic.BleImplement;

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
import standin.lepao.LepaoReaderStandIn;
import standin.se.SecureElementStandIn;

/**
 * The W1 reader's jobs through BleImplement (the reader the app's devices make for it) and
 * BLEProvider, over Robolectric's Bluetooth shadows and the stand-in reader.
 */
@RunWith(RobolectricTestRunner.class)
public class W1ReaderJobsTest {
    private static final String TRANSIT = "A000000632010105";

    private LepaoReaderStandIn reader;
    private BleImplement w1;
    private final List<Boolean> link = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        reader = new LepaoReaderStandIn(new SecureElementStandIn("12345678").withTransitApplet(TRANSIT, 2580));
        new GattPeerHost(reader);
        w1 = new BleImplement(RuntimeEnvironment.getApplication());
        w1.registerConnectCallback(link::add);
    }

    @After
    public void tearDown() {
        // Runs even after a failed test; the idle lets work the close posted to the main looper
        // run.
        w1.close();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T> T call(Callable<T> call) throws Exception {
        T result = GattPeerHost.call(call);
        // The idle only happens after a successful call; a call that throws leaves the looper as
        // it was.
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    private static String hex(byte[] bytes) {
        return SecureElementStandIn.toHex(bytes);
    }

    @Test
    public void readerOpensPowersTheCardCarriesApdusAndCloses() throws Exception {
        // The same three-byte open answer as the TPS reader: all zero on success.
        assertArrayEquals(new byte[]{0, 0, 0}, call(() -> w1.open(LepaoReaderStandIn.MAC, 6000, null)));
        assertEquals(Arrays.asList(true), link);
        assertEquals("5731000D", hex(call(w1::getDeviceId)));
        assertEquals("W1 2.3", call(w1::getDeviceVersion));

        // powerOn is expected to return exactly the ATR of the card the reader holds.
        assertEquals(hex(reader.se.atr()), hex(call(() -> w1.powerOn(3500))));
        assertTrue(w1.isPowerOn());
        assertTrue(hex(call(() -> w1.exchangeWithData(SecureElementStandIn.hex("00A4040008" + TRANSIT), 3500))).endsWith("9000"));
        assertEquals("00000A149000", hex(call(() -> w1.exchangeWithData(SecureElementStandIn.hex("805C000204"), 3500))));
        assertTrue(call(w1::powerOff));
        // powerOff is checked on the reader itself, whose powered flag must be cleared.
        assertFalse(reader.powered);

        // Closing adds false to link, after the true from open.
        w1.close();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(true, false), link);
    }

    @Test
    public void aCommandTheReaderRefusesFailsAsATransportError() throws Exception {
        call(() -> w1.open(LepaoReaderStandIn.MAC, 6000, null));
        try {
            // The card was never powered, so the reader refuses the exchange; the refusal surfaces
            // as a TransportException inside ExecutionException.
            call(() -> w1.exchangeWithData(SecureElementStandIn.hex("805C000204"), 3500));
            fail("the card is off");
        } catch (ExecutionException e) {
            assertTrue(e.getCause() instanceof TransportException);
        }
    }

    @Test
    public void openFailsWithBluetoothOff() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        // With the adapter disabled, open's first byte is 1, and a later reopen(3000) also returns
        // false.
        assertArrayEquals(new byte[]{1, 0, 0}, call(() -> w1.open(LepaoReaderStandIn.MAC, 6000, null)));
        assertFalse(call(() -> w1.reopen(3000)));
    }
}
