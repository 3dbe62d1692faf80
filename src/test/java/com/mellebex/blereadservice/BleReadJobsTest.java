/*
 * Drives the BLE reading screens end to end under Robolectric. A signed-in Jobs session starts the
 * screens, and a GattPeerHost serves a TpsReaderStandIn whose SecureElementStandIn carries the
 * transit applet with balance 1234. The tests run the launcher's entries, then the connect
 * screen's scan and connection, then the check-card screen's read into the card info screen. The
 * tests share two things across steps: the reader cache in LorvitroReaderCacheData and the reader
 * singleton from TPSDeviceServiceProvider. For that reason setUp empties the cache and tearDown
 * closes the reader.
 */
package com.mellebex.blereadservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvotro.bleSdk.TPSDeviceServiceProvider;
import com.lorvitro.cache.LorvitroReaderCacheData;
import com.lorvitro.se.LorvitroReader;
import com.mellebex.blereadservice.mvp.view.activity.CheckCardActivity;
import com.mellebex.blereadservice.mvp.view.activity.ConnectBluetoothActivity;
import com.mellebex.blereadservice.mvp.view.activity.DevicesManageActivity;
import com.mellebex.lorvitro.mvp.view.activity.usermodel.AllAppListActivity;
import com.mellebex.lorvitro.start.Screens;
import com.mellebex.lorvitro.utils.LorvitroAppSwithAppUtils;
import com.mellebex.trafficcardservice.mvp.view.activity.CardInfoActivity;
import com.mellebex.tsmservice.entity.CardManageData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import standin.Jobs;
import standin.ble.GattPeerHost;
import standin.se.SecureElementStandIn;
import standin.tps.TpsReaderStandIn;

/**
 * The BLE reading screens, reached through the BLE reading micro app as the program routes to them,
 * over Robolectric's Bluetooth shadows and the stand-in TPS card reader holding a transit card.
 */
@RunWith(RobolectricTestRunner.class)
public class BleReadJobsTest {
    /**
     * AID of the transit applet that setUp puts on the card and that the third test's read task
     * asks for.
     */
    private static final String TRANSIT = "A000000632010105";

    private Jobs jobs;
    private GattPeerHost host;

    @Before
    public void setUp() throws Exception {
        // the connect screen's waves repeat forever: frames come only as the clock moves
        ShadowChoreographer.setPaused(true);
        jobs = new Jobs();
        jobs.signIn("123456");
        // The card's transit balance 1234 is what the card info screen later shows as 12.34.
        host = new GattPeerHost(new TpsReaderStandIn(new SecureElementStandIn("01234567").withTransitApplet(TRANSIT, 1234)));
        // Empties the BLE reader cache so that no test starts with a reader left by another; the
        // connect test asserts that a reader lands in it.
        LorvitroReaderCacheData.removeBleReaderDevices();
    }

    @After
    public void tearDown() {
        // Closes the same reader instance the tests open or cache, so no link outlives the test;
        // Screens.settle then lets queued work finish.
        TPSDeviceServiceProvider.getLorvitroReader(RuntimeEnvironment.getApplication(), true).close();
        Screens.settle(100);
    }

    /** Taps the entry of the grid; the screen the VIEW intent it sends resolves to, started. */
    private Activity openEntry(Activity all, int grid, int position) throws Exception {
        ((RecyclerView) all.findViewById(grid)).getChildAt(position).performClick();
        // The click sends a VIEW intent rather than naming a class, and the shadow application
        // records it as the next started activity.
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Resolving through the package manager finds the activity declared for the intent. Making
        // the intent explicit with that class lets jobs.screens start it.
        String screen = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(view, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name;
        return jobs.screens.start(Class.forName(screen).asSubclass(Activity.class), view.setClassName(all, screen));
    }

    @Test
    public void handBandAndBleRechargeEntriesOpenDeviceManagementAndTheReaderConnection() throws Exception {
        AllAppListActivity all = jobs.screens.start(AllAppListActivity.class);
        assertTrue(openEntry(all, com.mellebex.lorvitro.launcher.R.id.rv_by_car_list, 1) instanceof DevicesManageActivity);
        assertTrue(openEntry(all, com.mellebex.lorvitro.launcher.R.id.rv_card_service_list, 2) instanceof ConnectBluetoothActivity);
    }

    @Test
    public void connectScreenFindsTheReaderAndConnectsIt() throws Exception {
        LorvitroAppSwithAppUtils.toBleConnect(3);
        Activity connect = jobs.screens.follow(3000);
        assertTrue(connect instanceof ConnectBluetoothActivity);
        // Right after opening, and before any device is heard, the screen shows this searching
        // notice.
        assertEquals("搜索设备中...", ((TextView) connect.findViewById(R.id.tv_notice)).getText().toString());
        // Hands the host's device to every legacy LE scan callback the screen registered, with
        // RSSI -50 and an empty scan record, as one advertisement heard.
        for (BluetoothAdapter.LeScanCallback scan : shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks()) {
            scan.onLeScan(host.device, -50, new byte[0]);
        }
        Screens.settle(200);
        RecyclerView devices = connect.findViewById(R.id.rv_device_list);
        // One device heard once gives exactly one list item and makes the scan success panel
        // visible.
        assertEquals(1, devices.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, connect.findViewById(R.id.ll_scan_success).getVisibility());

        // The list is measured and laid out by hand so that it binds its first item; without a
        // layout findViewHolderForAdapterPosition has no holder to return.
        devices.measure(0, 0);
        devices.layout(0, 0, 1080, 1920);
        devices.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Connecting runs over the simulated GATT link, so the wait for the next screen is allowed
        // up to 15 s; the screen's string form becomes the failure message.
        Activity check = jobs.screens.follow(15_000);
        assertTrue(String.valueOf(check), check instanceof CheckCardActivity);
        // A successful connection caches the very reader instance the provider hands out, and the
        // connect screen then finishes itself.
        assertSame(TPSDeviceServiceProvider.getLorvitroReader(connect, true), LorvitroReaderCacheData.getBleReaderDevices());
        assertTrue(connect.isFinishing());
    }

    @Test
    public void checkCardReadsTheCardThroughTheConnectedReaderAndShowsIt() throws Exception {
        LorvitroReader reader = TPSDeviceServiceProvider.getLorvitroReader(RuntimeEnvironment.getApplication(), true);
        // as the connect screen leaves it: the reader open, its link watched, cached
        reader.registerConnectCallback(connected -> { });
        GattPeerHost.call(() -> reader.open(TpsReaderStandIn.MAC, 6000, null));
        LorvitroReaderCacheData.putBleReaderDevices(reader);
        // The task gives the read screen device type 3, task type 0 and the AID of the applet to
        // read.
        CardManageData task = new CardManageData();
        task.setDeviceType(3);
        task.setTaskType(0);
        task.setAppletAid(TRANSIT);
        LorvitroAppSwithAppUtils.toBleRead(task);
        Activity check = jobs.screens.follow(3000);
        assertTrue(check instanceof CheckCardActivity);
        // Check-card reads the card over the cached reader and then moves on to the card info
        // screen, with up to 15 s allowed.
        Activity info = jobs.screens.follow(15_000);
        assertTrue(String.valueOf(info), info instanceof CardInfoActivity);
        Screens.settle(500);
        // The balance 1234 set in setUp is shown in yuan with two decimals: 1234 / 100 = 12.34.
        assertEquals("12.34", ((TextView) info.findViewById(com.mellebex.trafficcardservice.R.id.tv_card_balance)).getText().toString());
        assertEquals("1234567000000000001", ((TextView) info.findViewById(com.mellebex.trafficcardservice.R.id.tv_card_num)).getText().toString());
        // Reading leaves the reader in the cache for later tasks.
        assertNotNull(LorvitroReaderCacheData.getBleReaderDevices());
    }
}
