/*
 * Opens each of the phone's readers against wallet services registered with the shadow
 * application: Nubia, the CrbLorvitroReaderImp facade, telecom, mobile and unicom. Each reader
 * then sends a transit SELECT and a balance read, which the SecureElementStandIn answers. setUp
 * routes OMAPI binding to the SE. serve marks a package as installed and routes its action's
 * binding to a RemoteBinder over a given service. Blocking reader calls run on a worker thread
 * through call while the test pumps the main looper. tearDown closes OpenMobile's wallet channel
 * so that no test inherits it.
 */
package com.mellebex.lorvitro.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.cmcc.wallet.nfc.api.core.CardUtils;
import com.lorvitro.se.ConnectCallback;
import com.lorvitro.se.LorvitroReader;
import com.mellebex.lorvitro.base.BaseApplication;
import com.mellebex.lorvitro.openmobile.DataConvertUtil;
import com.mellebex.lorvitro.openmobile.OpenMobile;
import com.mellebex.lorvitro.util.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;

import standin.backend.BackendStandIn;
import standin.se.OmapiServiceStandIn;
import standin.se.SecureElementStandIn;
import standin.wallet.RemoteBinder;
import standin.wallet.TelecomOpenServiceStandIn;
import standin.wallet.UnicomOpenServiceStandIn;
import standin.wallet.ZteWalletServiceStandIn;

/**
 * The phone's readers, and the facade that picks one by the device's name: each opens its operator's or maker's wallet (stand-ins bound as other apps'
 * services, the SIM through the platform OMAPI service), then carries a transit applet's SELECT and
 * balance read to the stand-in SE, as the older screens drive them from a worker thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, instrumentedPackages = "com.umeng")
public class DeviceReadersJobsTest {
    private static final String TRANSIT = "A000000632010105";
    /**
     * An ISO 7816 SELECT by name: class 00, instruction A4, P1 04, P2 00, and Lc 08 for the 8
     * bytes of the AID.
     */
    private static final String SELECT = "00A4040008" + TRANSIT;
    /**
     * The card answers this read with 00000A14 and then 9000; 0x0A14 = 10 × 256 + 20 = 2580, the
     * balance put on the applet in setUp.
     */
    private static final String BALANCE = "805C000204";

    private Application app;
    private SecureElementStandIn se;
    private final List<Boolean> connects = new CopyOnWriteArrayList<>();
    /**
     * Records every status a reader reports, in order, so a test can check connect followed by
     * disconnect.
     */
    private final ConnectCallback connectCallback = connects::add;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Readers that ask the TSM for something, as the unicom test's name says its reader does
        // for an auth code, use this static URL.
        AppConfig.Url = BackendStandIn.shared().tsmUrl();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        se = new SecureElementStandIn("12345678").withTransitApplet(TRANSIT, 2580);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(OmapiServiceStandIn.intent(),
                OmapiServiceStandIn.COMPONENT, new OmapiServiceStandIn(se));
    }

    @After
    public void tearDown() {
        OpenMobile.getInstance().WalletCloseChannel();
    }

    /**
     * The wallet app must look installed. Its binding intent, the action limited to the package,
     * then resolves to a component wrapping the given service.
     */
    private void serve(String action, String pkg, IBinder service) {
        installed(pkg);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(action).setPackage(pkg),
                new ComponentName(pkg, pkg + ".Service"), new RemoteBinder(service));
    }

    private void installed(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Runs a blocking reader call off the main thread while the main looper turns. */
    private static <T> T call(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task).start();
        // Runs up to 3000 rounds of 5 ms, about 15 s, keeping the main looper turning so that work
        // the reader waits for on it can run.
        for (int i = 0; i < 3000 && !task.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("timed out", task.isDone());
        // get rethrows any failure of the call, wrapped in an ExecutionException.
        return task.get();
    }

    /** The wallet's answer and its SE service's connection come apart: wait for both. */
    private static void waitForSeService(java.util.function.BooleanSupplier connected) throws Exception {
        // The wait runs on a worker through call, so the main looper keeps turning and can deliver
        // the service connection the condition depends on.
        call(() -> {
            while (!connected.getAsBoolean()) {
                Thread.sleep(5);
            }
            return null;
        });
    }

    private static String exchange(LorvitroReader reader, String apdu) throws Exception {
        // APDUs go in and come out as hex; the answer is upper-cased so every check compares in
        // one case.
        return DataConvertUtil.bytesToHexString(call(() -> reader.exchangeWithData(DataConvertUtil.hexStringToBytes(apdu), 3000)))
                .toUpperCase();
    }

    private static void assertCarriesTheTransitApplet(LorvitroReader reader) throws Exception {
        String fci = exchange(reader, SELECT);
        // The SELECT answer must be an FCI template, tag 6F, ending in status word 9000.
        assertTrue(fci, fci.startsWith("6F") && fci.endsWith("9000"));
        assertEquals("00000A149000", exchange(reader, BALANCE));
    }

    @Test
    public void nubiaReaderOpensTheMakersWalletAndSelectsAppletsByAid() throws Exception {
        serve(ZteWalletServiceStandIn.ACTION, ZteWalletServiceStandIn.PACKAGE, new ZteWalletServiceStandIn(se));
        NubiaLorvitroReader reader = NubiaLorvitroReader.getInstance(app);
        reader.registerConnectCallback(connectCallback);

        assertNotNull(call(() -> reader.open("", 3000, null)));
        // The reader's device ID must equal the SE's SEID.
        assertEquals(se.seid(), DataConvertUtil.bytesToHexString(reader.getDeviceId()).toUpperCase());
        assertCarriesTheTransitApplet(reader);
        reader.deleteDevice("");
        // open reported true and deleteDevice then reported false, in that order.
        assertEquals("[true, false]", connects.toString());
    }

    @Test
    public void facadePicksTheReaderByTheDevicesNameAndTransmitsHex() throws Exception {
        serve(ZteWalletServiceStandIn.ACTION, ZteWalletServiceStandIn.PACKAGE, new ZteWalletServiceStandIn(se));
        // A device name containing NUBIA selects the Nubia reader, and opening it sets
        // AppConfig.seType to 04.
        CrbLorvitroReader reader = new CrbLorvitroReaderImp(app, "NUBIA手机");
        reader.registerConnectCallback(connectCallback);

        assertNotNull(call(() -> reader.open("", 3000, null)));
        assertEquals("努比亚 04", reader.deviceCompanyName() + " " + AppConfig.seType);
        assertTrue(call(() -> reader.crbTransmitApdu(SELECT)).toUpperCase().endsWith("9000"));
        assertEquals("00000A149000", call(() -> reader.crbTransmitApdu(BALANCE)).toUpperCase());
        reader.deleteDevice("");
    }

    @Test
    public void telecomReaderLogsInToTheOperatorsWalletAndUsesTheSim() throws Exception {
        serve(TelecomOpenServiceStandIn.ACTION, TelecomOpenServiceStandIn.PACKAGE, new TelecomOpenServiceStandIn(se));
        TelecomLorvitroReader reader = TelecomLorvitroReader.getInstance(app);

        assertNotNull(call(() -> reader.open("", 3000, null)));
        // The telecom wallet answers open before its SE service is connected, so the test waits
        // for expectedState to reach SUCCESS before reading.
        waitForSeService(() -> reader.expectedState == OpenMobile.SUCCESS);
        assertEquals(se.seid(), DataConvertUtil.bytesToHexString(reader.getDeviceId()).toUpperCase());
        assertCarriesTheTransitApplet(reader);
    }

    @Test
    public void mobileReaderVerifiesWithTheWalletAndTransmitsThroughIt() throws Exception {
        // Only the wallet package is marked installed here; no service is served for it.
        installed(CardUtils.WALLET_PACKAGE);
        MobileLorvitroReader reader = MobileLorvitroReader.getIntance(app);
        reader.registerConnectCallback(connectCallback);

        assertNotNull(call(() -> reader.open("", 3000, null)));
        // Waits for sdkVersion to reach SUCCESS before any exchange.
        waitForSeService(() -> reader.sdkVersion == OpenMobile.SUCCESS);
        assertCarriesTheTransitApplet(reader);
        // crbTransmitApdu takes and returns hex strings, so no byte conversion is needed around
        // it.
        assertTrue(call(() -> reader.crbTransmitApdu(SELECT)).endsWith("9000"));
        assertEquals("00000A149000", call(() -> reader.crbTransmitApdu(BALANCE)));
        reader.close();
        assertEquals("[true, false]", connects.toString());
    }

    @Test
    public void unicomReaderGetsAnAuthCodeFromTheTsmAndOpensChannelsThroughTheOsa() throws Exception {
        // Grants READ_PHONE_STATE and gives the SIM a serial number before the unicom reader
        // opens.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimSerialNumber("89860112345678901234");
        serve(UnicomOpenServiceStandIn.ACTION, UnicomOpenServiceStandIn.PACKAGE, new UnicomOpenServiceStandIn(se, "13800000001"));
        UnicomLorvitroReader reader = UnicomLorvitroReader.getIntance(app);
        reader.registerConnectCallback(connectCallback);

        assertNotNull(call(() -> reader.open("", 3000, null)));
        assertCarriesTheTransitApplet(reader);
        reader.close();
        // close must report false after open's true.
        assertEquals("[true, false]", connects.toString());
    }
}
