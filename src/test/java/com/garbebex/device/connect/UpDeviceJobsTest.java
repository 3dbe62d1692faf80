/*
 * Drives a UnionPay key through the Meldavex SDK as the app does: scan, handshake and pair
 * confirmation by UUID, then APDUs and a battery query. Everything runs over Robolectric's
 * Bluetooth, with a GattPeerHost serving an UpKeyStandIn. setUp prepares the SDK with the
 * application context. tearDown disconnects, waits for status 0 and clears the helper's adapter,
 * so the next test starts unconnected.
 */
package com.garbebex.device.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;

import com.garbebex.meldavex.ble.MeldavexConnHelper;
import com.garbebex.meldavex.sdk.IMeldavexFunc;
import com.garbebex.meldavex.sdk.Meldavex;
import com.garbebex.meldavex.sdk.MeldavexFuncImpl;
import com.garbebex.meldavex.sdk.api.comm.apdu.IMeldavexApduApi;
import com.garbebex.meldavex.sdk.api.conn.IMeldavexConnApi;
import com.garbebex.meldavex.sdk.api.conn.IScanListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.ble.GattPeerHost;
import standin.se.SecureElementStandIn;
import standin.upkey.UpKeyStandIn;

/** A UnionPay device through the wearable SDK as the app drives it, over the stand-in key. */
@RunWith(RobolectricTestRunner.class)
public class UpDeviceJobsTest {
    private static final String TRANSIT = "A000000632010105";
    /**
     * The UUID the key is set to accept in setUp. The refusal test changes every 0 to F to get one
     * the key does not accept.
     */
    private static final String PAIR_UUID = "0123456789ABCDEF0123456789ABCDEF";

    private UpKeyStandIn key;
    private GattPeerHost host;
    private IMeldavexFunc sdk;
    private IMeldavexConnApi conn;

    @Before
    public void setUp() {
        MeldavexFuncImpl.init(RuntimeEnvironment.getApplication());
        key = new UpKeyStandIn(new SecureElementStandIn("12345678").withTransitApplet(TRANSIT, 2580));
        key.pairedUuid = PAIR_UUID;
        host = new GattPeerHost(key);
        sdk = MeldavexFuncImpl.getIns();
        conn = sdk.conn();
    }

    @After
    public void tearDown() throws Exception {
        conn.disConnect();
        // disConnect is not waited on by itself; pumpUntil runs until the status reads 0 or the
        // 10_000 limit passes.
        GattPeerHost.pumpUntil(() -> conn.getConnStatus() == 0, 10_000);
        // Clears the adapter held by the object that MeldavexConnHelper.getIns() returns.
        MeldavexConnHelper.getIns().setDevConnHelperAdapter(null);
    }

    /** Scans while the key advertises; the UP device found, shaken hands with. */
    private Meldavex scanAndHandShake() throws Exception {
        List<Meldavex> found = new CopyOnWriteArrayList<>();
        // The scan starts with 5 as its last argument. The listener keeps every non-null device
        // and excludes no MAC addresses.
        sdk.scan().scan(new IScanListener() {
            @Override
            public void onScan(Meldavex meldavex, int scanStatus) {
                if (meldavex != null) {
                    found.add(meldavex);
                }
            }

            @Override
            public List exceptMac() {
                return new ArrayList<String>();
            }
        }, 5);
        // Each LE scan callback registered with the shadow adapter is handed the host's device,
        // RSSI -50 and the key's advertisement, as if the key had been seen.
        for (BluetoothAdapter.LeScanCallback cb : shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks()) {
            cb.onLeScan(host.device, -50, key.advertisement());
        }
        sdk.scan().stopScan();
        // Exactly one device is expected, so the listener must report the key only once.
        assertEquals(1, found.size());
        Meldavex device = found.get(0);
        // handShake runs through GattPeerHost.call and returns 0 on success.
        assertEquals(0, (int) GattPeerHost.call(() -> conn.handShake(device)));
        return device;
    }

    @Test
    public void upDeviceIsFoundPairedByItsUuidAndCarriesApdus() throws Exception {
        // The found device is expected to report type 40, together with the key's serial number
        // and firmware.
        assertEquals(40, scanAndHandShake().getType());
        assertEquals(UpKeyStandIn.SN, conn.getMeldavex().getSerNum());
        assertEquals(UpKeyStandIn.FIRMWARE, conn.getMeldavex().getVersion());

        // Pairing with the UUID the key holds returns 0 and leaves the connection status at 1.
        assertEquals(0, (int) GattPeerHost.call(() -> conn.pairConfirm(PAIR_UUID)));
        assertEquals(1, conn.getConnStatus());

        IMeldavexApduApi apdu = sdk.apdu();
        assertEquals(0, GattPeerHost.call(apdu::openChannel).getRes());
        // SELECT by AID: header 00A40400, length 08, then the eight-byte AID. Each answer is the
        // first string in getApduResps.
        String select = GattPeerHost.call(() -> apdu.sendAndReceiveApdu("00A4040008" + TRANSIT)).getApduResps().get(0);
        String balance = GattPeerHost.call(() -> apdu.sendAndReceiveApdu("805C000204")).getApduResps().get(0);
        // The test does not fix the hex case, so both answers are upper-cased before comparing;
        // the select's text serves as the failure message.
        assertTrue(select, select.toUpperCase().endsWith("9000"));
        assertEquals("00000A149000", balance.toUpperCase());
        // The percentage from queryElecQuantity must equal the value the key was set to.
        assertEquals(key.batteryPercent, GattPeerHost.call(sdk.comm()::queryElecQuantity).getElecPercent());
    }

    @Test
    public void aUuidTheDeviceWasNotPairedWithIsRefusedAndTheLinkDropped() throws Exception {
        scanAndHandShake();

        // A UUID the key was not paired with returns -1, and the link is dropped: the status falls
        // to 0 and the helper holds no device.
        assertEquals(-1, (int) GattPeerHost.call(() -> conn.pairConfirm(PAIR_UUID.replace('0', 'F'))));
        GattPeerHost.pumpUntil(() -> conn.getConnStatus() == 0, 10_000);
        assertNull(MeldavexConnHelper.getIns().getMeldavexDevice());
    }
}
