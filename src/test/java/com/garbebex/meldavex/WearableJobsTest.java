/*
 * Runs each band job end to end through the SDK's public APIs against a WearableHost, which
 * bridges the shadowed Bluetooth stack to the band object. setUp builds a fresh host and records
 * every connection status the SDK reports. Most tests first scan, wait out the stack's restart
 * delay, then hand-shake and pair, and go on only once status 1 is the latest status reported.
 * Blocking SDK calls run through WearableHost.call so the main looper keeps turning while they
 * wait. tearDown disconnects and waits until both the SDK and the band see the link down before
 * the next test starts.
 */
package com.garbebex.meldavex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.garbebex.meldavex.sdk.IMeldavexFunc;
import com.garbebex.meldavex.sdk.Meldavex;
import com.garbebex.meldavex.sdk.MeldavexFuncImpl;
import com.garbebex.meldavex.sdk.api.comm.IMeldavexCommApi;
import com.garbebex.meldavex.sdk.api.comm.bean.ElecQuantityRes;
import com.garbebex.meldavex.sdk.api.comm.bean.PedoData;
import com.garbebex.meldavex.sdk.api.comm.bean.PedoRes;
import com.garbebex.meldavex.sdk.api.comm.bean.SportTrackRes;
import com.garbebex.meldavex.sdk.api.conn.IMeldavexConnApi;
import com.garbebex.meldavex.sdk.api.conn.IScanListener;
import com.garbebex.meldavex.sdk.api.ota.IMeldavexOtaApi;
import com.garbebex.meldavex.sdk.api.ota.MeldavexOtaApiImpl;
import com.garbebex.meldavex.sdk.api.ota.bean.OtaDataRes;
import com.garbebex.meldavex.sdk.api.ota.bean.OtaReqRes;
import com.garbebex.meldavex.sdk.api.pedo.MeldavexPedoApiImpl;
import com.garbebex.meldavex.sdk.api.pedo.bean.SportsRes;
import com.garbebex.meldavex.sdk.api.sleep.MeldavexSleepApiImpl;
import com.garbebex.meldavex.sdk.api.sleep.bean.SleepDataBean;
import com.garbebex.meldavex.sdk.api.sporttrack.bean.HistoryTrack;
import com.garbebex.meldavex.util.HexUtil;
import com.lorvitro.se.LorvitroReader;

import meldavex.traffic.watchdata.com.itrafficsharkeysdk.api.LorvitroReaderImple;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;

import standin.wearable.WearableStandIn;

/** The wearable's jobs, each through the SDK's classes as the app calls them. */
@RunWith(RobolectricTestRunner.class)
public class WearableJobsTest {
    /**
     * A fresh host per test, so band settings made in one test, such as refuseHandshake, do not
     * reach the next.
     */
    private WearableHost host;
    private IMeldavexFunc sdk;
    /**
     * Every status from the connection listener, in order. The list is copy-on-write because the
     * listener and the test's reads can run on different threads.
     */
    private final List<Integer> statuses = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        MeldavexFuncImpl.init(RuntimeEnvironment.getApplication());
        host = new WearableHost();
        sdk = MeldavexFuncImpl.getIns();
        sdk.conn().setConnStatusListener(statuses::add);
    }

    @After
    public void tearDown() throws Exception {
        // Status 0 is disconnected, as disconnectEndsTheLink checks, so a disconnect is requested
        // only while a link exists.
        if (sdk.conn().getConnStatus() != 0) {
            sdk.conn().disConnect();
        }
        WearableHost.pumpUntil(() -> sdk.conn().getConnStatus() == 0 && !host.linked(), 10_000);
        // the teardown waits up to 1 s for a second disconnect answer, then releases the GATT
        // once more: the stack starts no link within 4 s of the last start for this
        long end = System.currentTimeMillis() + 1300;
        // The wait pumps the looper instead of sleeping, so the main-thread work of the delayed
        // release still runs.
        WearableHost.pumpUntil(() -> System.currentTimeMillis() > end, 2_000);
    }

    private Meldavex scan() throws Exception {
        List<Meldavex> found = new CopyOnWriteArrayList<>();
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
        // advertise calls each registered LE scan callback directly, so the band is already in
        // found when stopScan runs.
        host.advertise();
        sdk.scan().stopScan();
        // Exactly one result is required, since the band is the only device advertised.
        assertEquals(1, found.size());
        return found.get(0);
    }

    /** Fake clock time of the last connection start; the clock starts again with each test. */
    private static long lastStart;

    /** The stack delays a start within 4 s of the last one; let the last one be 5 s ago. */
    private static void laterThanLastStart() {
        long now = SystemClock.elapsedRealtime();
        // Example: with now at 2000 ms and lastStart at 0, at becomes 7000 and the looper idles
        // 5000 ms; a later call at now 7000 idles another 5000 ms. Taking the max keeps each start
        // 5 s past the last one even after the fake clock restarts below lastStart.
        long at = Math.max(now, lastStart) + 5000;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(at - now));
        lastStart = at;
    }

    private void connectAndPair() throws Exception {
        Meldavex band = scan();
        laterThanLastStart();
        IMeldavexConnApi conn = sdk.conn();
        // Both calls return 0 on success. They run through call so the main looper is pumped while
        // they wait.
        assertEquals(0, (int) WearableHost.call(() -> conn.handShake(band)));
        assertEquals(0, (int) WearableHost.call(conn::pair));
        // Pairing counts as done only once status 1 is the latest status reported.
        WearableHost.pumpUntil(() -> !statuses.isEmpty() && statuses.get(statuses.size() - 1) == 1, 10_000);
    }

    @Test
    public void scanFindsTheBand() throws Exception {
        Meldavex band = scan();

        assertEquals(WearableStandIn.MAC, band.getMac());
        assertEquals(5, band.getType());
    }

    @Test
    public void handshakeAndPairingConnect() throws Exception {
        connectAndPair();

        Meldavex band = sdk.conn().getMeldavex();
        assertEquals(WearableStandIn.SN, band.getSerNum());
        assertEquals(WearableStandIn.FIRMWARE, band.getVersion());
        // A paired band holds a session key.
        assertNotNull(host.band.sessionKey);
        assertTrue(statuses.contains(1));
    }

    @Test
    public void refusedHandshakeIsReported() throws Exception {
        // The band refuses the handshake, and the SDK is expected to report status 2 and then 0.
        host.band.refuseHandshake = true;
        Meldavex band = scan();
        laterThanLastStart();
        FutureTask<Integer> handShake = new FutureTask<>(() -> sdk.conn().handShake(band));
        Thread caller = new Thread(handShake);
        caller.start();

        WearableHost.pumpUntil(() -> statuses.contains(2) && statuses.get(statuses.size() - 1) == 0, 10_000);
        // Once status 0 arrives, the caller is interrupted so the handshake thread finishes; the
        // test then waits for it to finish and for the band to drop the link.
        caller.interrupt();
        WearableHost.pumpUntil(() -> handShake.isDone() && !host.linked(), 10_000);

        // A refused handshake returns -1.
        assertEquals(-1, (int) handShake.get());
        assertEquals(0, sdk.conn().getConnStatus());
        assertFalse(host.linked());
    }

    @Test
    public void commandsRoundTrip() throws Exception {
        connectAndPair();
        IMeldavexCommApi comm = sdk.comm();

        assertEquals(0, WearableHost.call(comm::setTime).getRes());
        ElecQuantityRes battery = WearableHost.call(comm::queryElecQuantity);

        // setTime writes the phone's calendar to the band, where clock[0] holds the year.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR), host.band.clock[0]);
        assertEquals(0, battery.getRes());
        assertEquals(host.band.batteryPercent, battery.getElecPercent());
        assertEquals(3, battery.getElecQuantity());
        assertEquals(WearableStandIn.FIRMWARE, comm.getFirmwareVer().getFirmwareVer());
    }

    @Test
    public void readerFacadeCarriesApdusToTheCard() throws Exception {
        LorvitroReader reader = LorvitroReaderImple.getInstance(RuntimeEnvironment.getApplication());
        byte[] advertisement = host.band.advertisement();

        laterThanLastStart();
        // The reader facade opens its own link with the band's address, a 10 s timeout and its
        // advertisement, without connectAndPair, so it needs the restart wait above as well.
        byte[] opened = WearableHost.call(() -> reader.open(WearableStandIn.MAC, 10_000, advertisement));
        assertArrayEquals(new byte[] {0, (byte) 0x80, 0x02}, opened);
        assertTrue(WearableHost.call(() -> reader.bind(LorvitroReader.BindType.KNOCK_BAND, "", "13800000000")));
        assertNotNull(WearableHost.call(() -> reader.powerOn(10_000)));
        // SELECT by name: 00 A4 04 00, then Lc 08 for the eight-byte AID that follows.
        byte[] select = WearableHost.call(() -> reader.exchangeWithData(
                HexUtil.hexToBytes("00A4040008" + WearableStandIn.Card.AID), 5_000));
        byte[] balance = WearableHost.call(() -> reader.exchangeWithData(HexUtil.hexToBytes("805C000204"), 5_000));
        WearableHost.call(() -> {
            reader.close();
            return null;
        });

        // Only the last four hex digits are checked, the status word 9000.
        assertEquals("9000", HexUtil.bytesToHex(select).substring(select.length * 2 - 4));
        // The answer is four data bytes followed by status 9000.
        assertEquals("00000A149000", HexUtil.bytesToHex(balance));
        // close also powers the card off, and the link then drops.
        assertFalse(host.band.card.powered);
        WearableHost.pumpUntil(() -> !host.linked(), 10_000);
    }

    @Test
    public void otaRequestInitAndDataReachTheBand() throws Exception {
        connectAndPair();
        IMeldavexOtaApi ota = MeldavexOtaApiImpl.getInstance();
        byte[] block = HexUtil.hexToBytes("00112233445566778899AABBCCDDEEFF");

        OtaReqRes req = WearableHost.call(ota::otaReq);
        // The middle argument holds 16 in its last byte, equal to the size of block.
        assertEquals(0, WearableHost.call(() -> ota.otaInit(new byte[4], new byte[] {0, 0, 0, 16}, new byte[4])).getRes());
        OtaDataRes data = WearableHost.call(() -> ota.otaData(new byte[4], new byte[] {0, 0, 0, 16}, block));

        assertEquals("AP", req.getCurrDeviceInfo());
        assertEquals(0, data.getRes());
        assertArrayEquals(new byte[4], data.getResCode());
        // The band keeps the data block as received, so its image equals block.
        assertArrayEquals(block, host.band.image.toByteArray());
    }

    @Test
    public void pedometerReadsRunAndWalkSteps() throws Exception {
        connectAndPair();

        PedoRes pedo = WearableHost.call(() -> sdk.comm().getPedo(2));
        assertEquals(0, pedo.getRes());
        assertEquals(2, pedo.getPedoInfos().size());
        PedoData today = pedo.getPedoInfos().get(0);
        SportsRes sports = new MeldavexPedoApiImpl().getSportsRes(today, 170, 60);

        // Integer division splits the band's first step count into three quarters run and one
        // quarter walk; 1000 steps give 750 and 250.
        assertEquals(host.band.steps[0] * 3 / 4, today.getRunNumData());
        assertEquals(host.band.steps[0] / 4, today.getWalkNumData());
        // With three times as many run steps as walk steps, the run distance must come out larger.
        assertTrue(sports.getDistanceRun() > sports.getDistanceWalk());
    }

    @Test
    public void sleepIsReadAndAnalysed() throws Exception {
        connectAndPair();

        SleepDataBean sleep = WearableHost.call(() -> sdk.comm().getSleepData());
        assertEquals(0, sleep.getRes());
        assertArrayEquals(host.band.sleepBlocks, sleep.getRawData());
        SleepDataBean analysed = MeldavexSleepApiImpl.getInstance().analysisSleepData(sleep);

        assertEquals(1, analysed.getDetailList().size());
        // The detected sleep starts 20 minutes (4 × 5 × 60 000 ms) after the band's
        // sleepStartMinute, compared in milliseconds.
        assertEquals(host.band.sleepStartMinute * 60_000L + 4 * 5 * 60_000L,
                analysed.getDetailList().get(0).getSleepStartMinutes().getTime());
        assertTrue(analysed.getSleep_time_deep() > 0);
    }

    @Test
    public void sportTrackIsSyncedIntoTheStore() throws Exception {
        connectAndPair();

        SportTrackRes res = WearableHost.call(() -> sdk.comm().getSportsHistoryTrack(1, 0, 0));

        assertEquals(0, res.getRes());
        assertEquals(1, res.getAllHistoryTrack().size());
        HistoryTrack track = res.getAllHistoryTrack().get(0);
        assertEquals(host.band.trackStart, (long) track.getStartTime());
        assertTrue(track.getContainEndPoint());
        // The point data is a string and is checked only to contain 116.4.
        assertTrue(track.getPointData().contains("116.4"));
    }

    @Test
    public void disconnectEndsTheLink() throws Exception {
        connectAndPair();

        WearableHost.call(() -> {
            sdk.conn().disConnect();
            return null;
        });
        WearableHost.pumpUntil(() -> statuses.get(statuses.size() - 1) == 0 && !host.linked(), 10_000);

        assertEquals(0, sdk.conn().getConnStatus());
        // After disconnect a command returns -1004 instead of reaching the band.
        assertEquals(-1004, WearableHost.call(() -> sdk.comm().setTime()).getRes());
    }
}
