/*
 * Drives TSM applet operations through ApduManager against a SecureElementStandIn reached over the
 * OMA reader. setUp binds the OMAPI service to the SE and waits for the reader to connect. It also
 * points AppConfig at the backend's TSM URL and the card's SEID, and gives the reader to the
 * ApduManager singleton. Each operation runs on a thread that ApduManager returns, and its outcome
 * arrives through the response callback as "type ok" or "type message". run waits for that outcome
 * before the test inspects the SE and the backend. The last test goes through LorvitroOperator
 * instead, for a balance query and a load.
 */
package com.mellebex.lorvitro.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lorvitro.se.ConnectCallback;
import com.lorvitro.se.LorvitroReader;
import com.mellebex.lorvitro.base.BaseApplication;
import com.mellebex.lorvitro.load.apdu.LorvitroOperator;
import com.mellebex.lorvitro.load.enums.EnumEnvType;
import com.mellebex.lorvitro.load.enums.EnumOperatorType;
import com.mellebex.lorvitro.util.AppConfig;
import com.mellebex.lorvitro.util.XmlCreateUtil;
import com.mellebex.transmitapdubaseservice.oma.LorvitroOmaImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.backend.BackendStandIn;
import standin.backend.TsmServerStandIn;
import standin.se.OmapiServiceStandIn;
import standin.se.SecureElementStandIn;

/**
 * Applet download, delete and information sync through card.ApduManager, as the older screens
 * start them: the TSM stand-in's commands go to the phone's SE (the OMA reader over the stand-in
 * SE) and the card's answers back, until the TSM ends the session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, instrumentedPackages = "com.umeng")
public class TsmJobsTest {
    /**
     * AID of the applet the TSM installs and deletes; it is TRANSIT extended by one more byte.
     */
    private static final String AID = "A00000063201010599";
    private static final String TRANSIT = "A000000632010105";

    /**
     * A single backend serves the whole class and is started once.
     */
    private static BackendStandIn backend;
    private SecureElementStandIn se;
    private LorvitroReader reader;
    private final List<String> results = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendStandIn.shared();
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        se = new SecureElementStandIn("12345678");
        // Binding to the OMAPI intent now reaches a service over this test's SE, so the OMA reader
        // talks to it.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(OmapiServiceStandIn.intent(),
                OmapiServiceStandIn.COMPONENT, new OmapiServiceStandIn(se));
        reader = LorvitroOmaImpl.getInstance(app);
        final List<Boolean> connected = new CopyOnWriteArrayList<>();
        reader.registerConnectCallback(new ConnectCallback() {
            @Override
            public void setConnectStatus(boolean status) {
                connected.add(status);
            }
        });
        reader.bind(null, null, null);
        // The reader is used only after its connect callback has reported a status.
        pumpUntil(() -> !connected.isEmpty());
        // ApduManager takes the TSM address and card ID from these static settings, so they must
        // be set before any operation starts.
        AppConfig.Url = backend.tsmUrl();
        AppConfig.seid = se.seid();

        ApduManager manager = ApduManager.getInstance();
        manager.setBaseDevice(reader);
        // Results are kept in arrival order, and run removes each one as it returns it.
        manager.setApduResponseCallback(new ApduManager.ApduResponseCallback() {
            @Override
            public void onApduFail(int apduType, Error e) {
                results.add(apduType + " " + e.getMessage());
            }

            @Override
            public void onApduSuccess(int apduType, Object object) {
                results.add(apduType + " ok");
            }
        });
    }

    @After
    public void tearDown() {
        reader.close();
    }

    private static void pumpUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Pumps the main looper for up to 2000 rounds of 5 ms, about 10 s, so that callbacks
        // posted there run; it fails if the condition never holds.
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private String run(Thread request) throws InterruptedException {
        pumpUntil(() -> !results.isEmpty());
        // After the result arrives, the request thread gets up to 5 s to end, so one operation
        // does not overlap the next.
        request.join(5000);
        return results.remove(0);
    }

    @Test
    public void tsmInstallsThenDeletesAnAppletOnThePhonesSe() throws Exception {
        ApduManager manager = ApduManager.getInstance();

        // Install reports type 112, sync 114 and delete 113; each outcome is then checked on the
        // SE or in the backend's synced list.
        assertEquals("112 ok", run(manager.doInstallApplet(
                XmlCreateUtil.createOprAppletXmlFirst("", AID, "01", TsmServerStandIn.DOWNLOAD, "440300"))));
        assertTrue(se.holds(AID));

        assertEquals("114 ok", run(manager.doSyncApplet(XmlCreateUtil.createSyncXml("05"))));
        // Sync reports the SE's applets to the backend, which must then list the installed AID
        // under this SEID.
        assertTrue(backend.tsm.syncedApplets(se.seid()).contains(AID));

        assertEquals("113 ok", run(manager.doDeleteApplet(
                XmlCreateUtil.createOprAppletXmlFirst("", AID, "01", TsmServerStandIn.DELETE, "440300"))));
        assertFalse(se.holds(AID));
    }

    @Test
    public void cardRefusalEndsTheSessionInFailure() throws Exception {
        // Deleting an applet the card does not hold must end the session as type 113 with the
        // empty-server-data message, and the card stays without the AID.
        String result = run(ApduManager.getInstance().doDeleteApplet(
                XmlCreateUtil.createOprAppletXmlFirst("", AID, "01", TsmServerStandIn.DELETE, "440300")));

        assertEquals("113 服务器返回数据为空", result);
        assertFalse(se.holds(AID));
    }

    @Test
    public void streamLoadIsRefusedWhileTheOrderIsUnpaidAndTheCardKeepsItsBalance() throws Exception {
        // Puts the transit applet with balance 2580 on the card before the operator queries it.
        se.withTransitApplet(TRANSIT, 2580);
        LorvitroOperator operator = LorvitroOperator.getInstance();
        operator.initParams(EnumEnvType.ENV_PRO, RuntimeEnvironment.getApplication(), se.seid(), "13800000001",
                EnumOperatorType.TYPE_OTHER);
        operator.registerLorvitroReader(reader);

        operator.queryCardInfo(TRANSIT, info -> results.add("balance " + info.getBalance()));
        pumpUntil(() -> !results.isEmpty());
        // Loads 1 on an order that was never paid: the callback must get code 1000031, and the
        // card balance must stay 2580.
        operator.doLoad(1, TRANSIT, "20261217000001", 1, code -> results.add("load " + code));
        pumpUntil(() -> results.size() == 2);

        assertEquals("[balance 2580, load 1000031]", results.toString());
        assertEquals(2580, se.balance(TRANSIT));
    }
}
