package com.mellebex.lorvitro.older;

import static com.mellebex.lorvitro.older.OlderScreens.PHONE;
import static com.mellebex.lorvitro.older.OlderScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.mellebex.lorvitro.CuffActivity;
import com.mellebex.lorvitro.R;
import com.mellebex.lorvitro.base.BaseApplication;
import com.mellebex.lorvitro.bean.DeviceInfo;
import com.mellebex.lorvitro.dao.DeviceDBManager;
import com.mellebex.lorvitro.openmobile.DataConvertUtil;
import com.mellebex.lorvitro.start.Screens;
import com.mellebex.lorvitro.util.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import standin.ble.GattPeer;
import standin.ble.GattPeerHost;
import standin.wearable.WearableStandIn;

/**
 * The bands screen over the stand-in band: the bands kept lists them, tapping one binds it
 * (knock to bind, then the SE's id becomes the app's), and deleting removes a band, the bound
 * one from the band's own pairing too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CuffJobsTest {
    private static final String OTHER_MAC = "C0:FF:EE:00:00:99";

    /** The stand-in band as a GATT peer. */
    private static final class Band implements GattPeer {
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
            return band.onWrite(value);
        }
    }

    private static DeviceInfo kept(String pamId, String name, String mac, byte[] record) {
        DeviceInfo device = new DeviceInfo();
        device.setPamId(pamId);
        device.setName(name);
        device.setAddress(mac);
        device.setRecord(DataConvertUtil.ba2HexString(record));
        device.setChecked(false);
        return device;
    }

    private static String name(ListView list, int row) {
        return ((android.widget.TextView) list.getChildAt(row).findViewById(R.id.cuff_device_name)).getText().toString();
    }

    private static void delete(CuffActivity cuff, int row) {
        ListView list = cuff.findViewById(R.id.bond_device_list);
        list.getChildAt(row).findViewById(R.id.cuff_device_delete).performClick();
        Screens.settle(300);
    }

    @Test
    public void bandsAreListedTheChosenOneIsBoundAndDeletedOnesGo() throws Exception {
        OlderScreens.backend();
        Band band = new Band();
        GattPeerHost host = new GattPeerHost(band);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setAddress("66:55:44:33:22:11");
        shadowOf((BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE))
                .addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, host.device);
        BaseApplication app = BaseApplication.getInstance();
        app.setUserName(PHONE);

        CuffActivity cuff = open(CuffActivity.class, null).get();
        DeviceDBManager kept = new DeviceDBManager(cuff);
        kept.save(kept("B5000000000123", "Shark B1", WearableStandIn.MAC, band.band.advertisement()));
        kept.save(kept("B5000000000456", "Shark B2", OTHER_MAC, band.band.advertisement()));
        cuff = open(CuffActivity.class, null).get();
        ListView list = cuff.findViewById(R.id.bond_device_list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Shark B1", name(list, 0));
        assertEquals("Shark B2", name(list, 1));
        Screens.shot(cuff, "older-CuffActivity");

        list.performItemClick(list.getChildAt(0), 0, 0);
        final CuffActivity binding = cuff;
        GattPeerHost.pumpUntil(binding::isFinishing, 20_000);
        assertTrue(band.band.connected);
        DeviceInfo bound = app.getBindSuccessDeviceBean();
        assertEquals(WearableStandIn.MAC, bound.getAddress());
        assertTrue(bound.isChecked());
        assertEquals("B5000000000123", AppConfig.seid);

        cuff = open(CuffActivity.class, null).get();
        list = cuff.findViewById(R.id.bond_device_list);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.cuff_device_bound).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.cuff_device_bound).getVisibility());
        delete(cuff, 1);
        assertEquals(1, kept.selectAll().size());
        delete(cuff, 0);
        assertTrue(kept.selectAll() == null || kept.selectAll().isEmpty());
        assertNull(app.getBleReader());
        assertNull(app.getBindSuccessDeviceBean());
        assertFalse(cuff.isFinishing());
    }
}
