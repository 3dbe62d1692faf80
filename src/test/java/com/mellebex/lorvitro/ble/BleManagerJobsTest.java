package com.mellebex.lorvitro.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Looper;
import android.os.SystemClock;

import com.garbebex.meldavex.WearableHost;
import com.garbebex.meldavex.sdk.MeldavexFuncImpl;
import com.lorvitro.se.LorvitroReader;
import com.mellebex.lorvitro.bean.DeviceInfo;
import com.mellebex.lorvitro.constant.AppConstants;
import com.mellebex.lorvitro.tsm.ResponseCallback;

import meldavex.traffic.watchdata.com.itrafficsharkeysdk.api.LorvitroReaderImple;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.wearable.WearableStandIn;

/**
 * The BLE manager finds the stand-in band in a scan, connects and binds it through the wearable's
 * reader, and reconnects it after the link is closed; the band is carried over Robolectric's
 * Bluetooth shadows, every GATT write reaching it and its answers coming back as notifications.
 */
@RunWith(RobolectricTestRunner.class)
public class BleManagerJobsTest {
    private WearableHost host;
    private final List<String> results = new CopyOnWriteArrayList<>();
    private final List<DeviceInfo> found = new CopyOnWriteArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MeldavexFuncImpl.init(app);
        host = new WearableHost();
    }

    /** The phone forgets the band again, as a fresh phone has none. */
    @After
    public void tearDown() throws Exception {
        LorvitroReaderImple.getInstance(app).deleteDevice("");
        pumpUntil(() -> !host.linked());
    }

    /** The band is heard by every LE scan running. */
    private void advertise() {
        ScanResult heard = new ScanResult(host.device, ScanRecord.parseFromBytes(host.band.advertisement()), -50,
                SystemClock.elapsedRealtimeNanos());
        for (ScanCallback scan : shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks()) {
            scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, heard);
        }
    }

    private static void pumpUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 6000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * The wearable's stack releases a closed link's GATT once more up to 1 s after the disconnect,
     * and starts no link within 4 s of the last start: let both pass.
     */
    private static void afterLinkPause() throws InterruptedException {
        long end = System.currentTimeMillis() + 1300;
        pumpUntil(() -> System.currentTimeMillis() > end);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
    }

    private String next() throws InterruptedException {
        pumpUntil(() -> !results.isEmpty());
        return results.remove(0);
    }

    @Test
    public void scanFindsTheBandThenItConnectsBindsAndReconnects() throws Exception {
        BleManager manager = BleManager.getInstance();
        assertEquals(0, manager.initDevice(app));
        manager.init(new ResponseCallback() {
            @Override
            public void onOperSuccess(int operationId, Object result) {
                results.add(operationId + " " + result);
            }

            @Override
            public void onOperFailure(int operationId, Error error) {
                results.add(operationId + " " + error.getMessage());
            }
        });

        manager.startScan(found::add, 10_000);
        advertise();
        advertise();
        manager.stopScan();
        assertEquals(1, found.size());
        DeviceInfo info = found.get(0);
        assertEquals(WearableStandIn.MAC + " " + WearableStandIn.NAME, info.getAddress() + " " + info.getName());

        LorvitroReader reader = LorvitroReaderImple.getInstance(app);
        reader.deleteDevice("");
        manager.setLorvitroReader(reader);
        afterLinkPause();
        manager.open(info.getAddress(), AppConstants.OUTIME, info.getScanRecord());
        assertEquals("133 敲击手环绑定", next());
        manager.bind(LorvitroReader.BindType.KNOCK_BAND, "", "13800000000");
        assertEquals("128 绑定成功", next());
        assertTrue(host.linked());

        manager.close();
        pumpUntil(() -> !host.linked());
        afterLinkPause();
        manager.reopen(AppConstants.OUTIME);
        assertEquals("145 重连成功", next());
        assertTrue(host.linked());
        manager.close();
        pumpUntil(() -> !host.linked());
    }
}
