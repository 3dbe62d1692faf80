/*
 * Tests the band-management screen against a simulated BLE band that a GattPeerHost serves as a
 * GATT peer. host() registers the band with Robolectric's Bluetooth shadows. findAndBind switches
 * the search on, feeds the band's advertisement to every registered LE scan callback, chooses the
 * band in the dialog and waits for the screen to close. The tests then check the kept list, the
 * binding, deletion and a TSM sync through the bound band. State lives in the device database, the
 * reader singleton and BaseApplication, and tearDown clears the first two after each test.
 */
package com.mellebex.lorvitro.older;

import static com.mellebex.lorvitro.older.OlderScreens.PHONE;
import static com.mellebex.lorvitro.older.OlderScreens.click;
import static com.mellebex.lorvitro.older.OlderScreens.open;
import static standin.Jobs.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.SystemClock;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.mellebex.lorvitro.CuffActivity;
import com.mellebex.lorvitro.HomeActivity;
import com.mellebex.lorvitro.R;
import com.mellebex.lorvitro.base.BaseApplication;
import com.mellebex.lorvitro.bean.DeviceInfo;
import com.mellebex.lorvitro.dao.DeviceDBManager;
import com.mellebex.lorvitro.openmobile.DataConvertUtil;
import com.mellebex.lorvitro.start.Screens;
import com.mellebex.lorvitro.util.AppConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import meldavex.traffic.watchdata.com.itrafficsharkeysdk.api.LorvitroReaderImple;
import standin.backend.BackendStandIn;
import standin.ble.GattPeer;
import standin.ble.GattPeerHost;
import standin.wearable.WearableStandIn;

/**
 * The bands screen over the stand-in band: the bands kept lists them, the search finds the band
 * by the name it advertises and choosing it binds it (knock to bind, then the SE's id becomes the
 * app's), deleting removes a band, the bound one from the band's own pairing too; the personal
 * tab's sync then runs the TSM's sync on the bound band.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CuffJobsTest {
    /**
     * A MAC different from the band's, so the kept row is a separate device from the one the
     * search finds.
     */
    private static final String OTHER_MAC = "C0:FF:EE:00:00:99";

    /** The stand-in band as a GATT peer. */
    private static final class Band implements GattPeer {
        /**
         * The simulated band that every peer callback delegates to; findAndBind also reads its
         * advertisement and its connected flag.
         */
        final WearableStandIn band = new WearableStandIn();

        @Override
        public String address() {
            return WearableStandIn.MAC;
        }

        @Override
        public String name() {
            return WearableStandIn.NAME;
        }

        @Override
        public List<BluetoothGattService> gattServices() {
            return Collections.singletonList(band.gattService());
        }

        @Override
        public UUID notifyCharacteristic() {
            return WearableStandIn.NOTIFY;
        }

        @Override
        public void onConnected() {
            band.onConnected();
        }

        @Override
        public List<byte[]> onWrite(UUID characteristic, byte[] value) {
            // The characteristic is not passed on: the band sees writes on any UUID as a single
            // byte stream.
            return band.onWrite(value);
        }
    }

    /**
     * Builds a device row the way the screen keeps one. The advertisement is stored as hex text,
     * and the row is left unchecked so that it is not the bound device.
     */
    private static DeviceInfo kept(String pamId, String name, String mac, byte[] record) {
        DeviceInfo device = new DeviceInfo();
        device.setPamId(pamId);
        device.setName(name);
        device.setAddress(mac);
        device.setRecord(DataConvertUtil.ba2HexString(record));
        device.setChecked(false);
        return device;
    }

    /**
     * getChildAt counts only the rows on screen, so the requested row must be visible.
     */
    private static String name(ListView list, int row) {
        return ((android.widget.TextView) list.getChildAt(row).findViewById(R.id.cuff_device_name)).getText().toString();
    }

    private static void delete(CuffActivity cuff, int row) {
        ListView list = cuff.findViewById(R.id.bond_device_list);
        // Each row has its own delete button; after the click, settle lets the list rebuild before
        // the database is checked.
        list.getChildAt(row).findViewById(R.id.cuff_device_delete).performClick();
        Screens.settle(300);
    }

    /** The band advertising to the search CuffActivity runs, found and chosen there; bound once the screen closes. */
    private static void findAndBind(CuffActivity cuff, GattPeerHost host, Band band) throws Exception {
        // Turning the switch on starts the LE scan, which registers the callbacks fed below.
        click(cuff, R.id.switch_cuff);
        // The result pairs the host's device with the band's parsed advertisement, a signal
        // strength of -50 and the current elapsed time.
        ScanResult heard = new ScanResult(host.device, ScanRecord.parseFromBytes(band.band.advertisement()), -50,
                SystemClock.elapsedRealtimeNanos());
        // The result goes to every registered callback because the test doesn't hold the one the
        // activity registered.
        for (ScanCallback scan : shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks()) {
            scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, heard);
        }
        Screens.settle(200);
        ListView found = ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        // The dialog must list exactly one device, the band, under the name it advertises.
        assertEquals(WearableStandIn.NAME + "\n", texts(found));
        found.performItemClick(found.getChildAt(0), 0, 0);
        // Binding includes the knock and reading the SE id, so the wait for the screen to close
        // allows up to 20 s.
        GattPeerHost.pumpUntil(cuff::isFinishing, 20_000);
        assertTrue(band.band.connected);
    }

    private static GattPeerHost host(Band band) {
        GattPeerHost host = new GattPeerHost(band);
        // The adapter gets an address, and the band's device is registered as a connected GATT
        // device so the app can open a connection to it.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setAddress("66:55:44:33:22:11");
        shadowOf((BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE))
                .addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, host.device);
        return host;
    }

    /** The phone forgets the band and the bands kept again, as a fresh phone has none. */
    @After
    public void tearDown() throws Exception {
        // The reader's own pairing and the app's saved devices are separate stores, and the list
        // screen reads the database, so both are cleared.
        LorvitroReaderImple.getInstance(RuntimeEnvironment.getApplication()).deleteDevice("");
        BaseApplication.getInstance().getDbManager().delete(DeviceInfo.class);
    }

    @Test
    public void bandsAreListedTheOneFoundAsItAdvertisesIsBoundAndDeletedOnesGo() throws Exception {
        // Called only for the backend setup it performs; the returned backend is not needed in
        // this test.
        OlderScreens.backend();
        Band band = new Band();
        GattPeerHost host = host(band);
        BaseApplication app = BaseApplication.getInstance();
        app.setUserName(PHONE);

        // The first open supplies a context for DeviceDBManager; the screen is opened again after
        // the save so its list loads the kept row.
        CuffActivity cuff = open(CuffActivity.class, null).get();
        DeviceDBManager kept = new DeviceDBManager(cuff);
        kept.save(kept("B5000000000456", "Shark B2", OTHER_MAC, band.band.advertisement()));
        cuff = open(CuffActivity.class, null).get();
        ListView list = cuff.findViewById(R.id.bond_device_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Shark B2", name(list, 0));
        Screens.shot(cuff, "older-CuffActivity");

        findAndBind(cuff, host, band);
        DeviceInfo bound = app.getBindSuccessDeviceBean();
        assertEquals(WearableStandIn.MAC, bound.getAddress());
        assertTrue(bound.isChecked());
        // Binding makes the band's SE id the app's: the bound device's pamId equals
        // AppConfig.seid, and that id ends in the band's serial number.
        assertEquals(bound.getPamId(), AppConfig.seid);
        assertTrue(AppConfig.seid.endsWith(WearableStandIn.SN));

        // Reopened after binding, the list shows the kept band at row 0 and the bound band at row
        // 1, and only row 1 shows the bound marker.
        cuff = open(CuffActivity.class, null).get();
        list = cuff.findViewById(R.id.bond_device_list);
        assertEquals(WearableStandIn.NAME, name(list, 1));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.cuff_device_bound).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.cuff_device_bound).getVisibility());
        // The first delete removes the kept band and leaves one saved device. The second hits row
        // 0 again, which is now the bound band, so it empties the store and clears both the reader
        // and the bound device.
        delete(cuff, 0);
        assertEquals(1, kept.selectAll().size());
        delete(cuff, 0);
        // An empty store may come back as null or as an empty list, so both are accepted.
        assertTrue(kept.selectAll() == null || kept.selectAll().isEmpty());
        assertNull(app.getBleReader());
        assertNull(app.getBindSuccessDeviceBean());
        // Deleting the last band leaves the screen open.
        assertFalse(cuff.isFinishing());
    }

    @Test
    public void personalSyncWithTheBoundBandKeepsTheBandsApplets() throws Exception {
        BackendStandIn backend = OlderScreens.backend();
        Band band = new Band();
        GattPeerHost host = host(band);
        BaseApplication.getInstance().setUserName(PHONE);
        // Binds through a freshly opened CuffActivity, so AppConfig.seid becomes the band's SE id
        // before the home screen opens.
        findAndBind(open(CuffActivity.class, null).get(), host, band);

        HomeActivity home = open(HomeActivity.class, null).get();
        ((RadioButton) home.findViewById(R.id.rbtn_person)).setChecked(true);
        Screens.settle(300);
        ListView menu = home.findViewById(R.id.lv_per_set);
        // Row 0 of the personal menu is the sync, which now runs over the bound band, so the test
        // waits up to 20 s for its success toast.
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        GattPeerHost.pumpUntil(() -> "信息同步成功".equals(ShadowToast.getTextOfLatestToast()), 20_000);
        // The backend must list the band card's AID under the SE id that binding set.
        assertTrue(backend.tsm.syncedApplets(AppConfig.seid).contains(WearableStandIn.Card.AID));
    }
}
