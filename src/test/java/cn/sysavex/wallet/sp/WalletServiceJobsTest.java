/*
 * Binds wallet and open services through Robolectric as if they lived in another app, and drives
 * them end to end over a SecureElementStandIn that holds one transit applet. serve registers a
 * service binder for an intent. bind binds it and idles the main looper, so onServiceConnected has
 * run before the binder is returned. The first two tests call the service interfaces directly. The
 * third goes through SpAppUtil, whose init and register reach the Unicom open service by intent.
 * The last checks the JSON request and answer helpers without any service.
 */
package cn.sysavex.wallet.sp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;

import com.jalmetro.walletservice.CommonData;
import com.jalmetro.walletservice.RemoteZteWalletService;
import com.jalmetro.walletservice.RemoteZteWalletService$Stub;
import com.mellebex.lorvitro.openmobile.DataConvertUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import chinatelecom.mwallet.open.service.INFCOpenAbility;
import chinatelecom.mwallet.open.service.INFCOpenAbility$Stub;
import cn.sysavex.wallet.sp.callback.InitCallback;
import cn.sysavex.wallet.sp.callback.RegisterCallback;
import cn.sysavex.wallet.sp.json.CreateJson;
import cn.sysavex.wallet.sp.json.ParserJson;
import cn.sysavex.wallet.sp.util.ResponseCode;
import cn.sysavex.wallet.sp.util.SpInformation;
import standin.se.SecureElementStandIn;
import standin.wallet.RemoteBinder;
import standin.wallet.TelecomOpenServiceStandIn;
import standin.wallet.UnicomOpenServiceStandIn;
import standin.wallet.ZteWalletServiceStandIn;

/**
 * The operators' and phone makers' wallet services, bound through Robolectric as services of other
 * apps (each call parcelled through the first commit's proxies and stubs), over the stand-in SE.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletServiceJobsTest {
    /**
     * The AID that setUp installs the transit applet under and that the channel tests open.
     */
    private static final String TRANSIT = "A000000632010105";

    private Application app;
    private SecureElementStandIn se;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A fresh card for each test, so installed domains do not carry over between tests. The
        // 2580 shows up as 00000A14 in the answers to 805C000204.
        se = new SecureElementStandIn("12345678").withTransitApplet(TRANSIT, 2580);
    }

    private Intent serve(String action, String pkg, IBinder service) {
        // Tells the shadow application which component and binder to hand out when this exact
        // intent, action plus package, is bound. The binder is wrapped in RemoteBinder. The intent
        // is returned so bind can be called with it.
        Intent intent = new Intent(action).setPackage(pkg);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(pkg, pkg + ".Service"), new RemoteBinder(service));
        return intent;
    }

    private IBinder bind(Intent intent) {
        final IBinder[] bound = new IBinder[1];
        app.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                bound[0] = service;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        // bound[0] stays null until the connection callback runs on the main looper, so the idle
        // must come before the return.
        shadowOf(Looper.getMainLooper()).idle();
        return bound[0];
    }

    private static String hex(byte[] bytes) {
        return DataConvertUtil.bytesToHexString(bytes);
    }

    @Test
    public void telecomOpenServiceTakesTheAppThenGivesTheSeid() throws Exception {
        INFCOpenAbility service = INFCOpenAbility$Stub.asInterface(bind(serve(TelecomOpenServiceStandIn.ACTION,
                TelecomOpenServiceStandIn.PACKAGE, new TelecomOpenServiceStandIn(se))));

        // Before init and login no SEID is given out. init with business 01 and this app's
        // package, then doUserLogin, must each report resultCode 0; after that the SEID matches
        // the card's.
        assertNull(service.getSeid());
        assertEquals("0", new JSONObject(service.init("01", app.getPackageName())).getString("resultCode"));
        assertEquals("0", new JSONObject(service.doUserLogin()).getString("resultCode"));
        assertEquals(se.seid(), service.getSeid());
    }

    @Test
    public void zteWalletServiceCarriesApdusOnTheChannelItOpens() throws Exception {
        RemoteZteWalletService wallet = RemoteZteWalletService$Stub.asInterface(bind(serve(ZteWalletServiceStandIn.ACTION,
                ZteWalletServiceStandIn.PACKAGE, new ZteWalletServiceStandIn(se))));

        CommonData data = new CommonData();
        // getCommonData fills the passed CommonData through the binder and returns 0. Its IIN is
        // expected to hold the card's ISD AID.
        assertEquals(0, wallet.getCommonData(data));
        assertEquals(se.seid(), data.getSeid());
        assertEquals(SecureElementStandIn.ISD_AID, data.getIin());
        assertEquals(0, wallet.seInit().getResultCode());

        // Opening the channel returns the applet's select answer, which ends in the success status
        // 9000.
        assertTrue(hex(wallet.openSEChannel(DataConvertUtil.hexStringToBytes(TRANSIT))).endsWith("9000"));
        // 00000A14 is 2580 in hex, followed by 9000. DataConvertUtil prints lower-case hex here.
        assertEquals("00000a149000", hex(wallet.transiveAPDU(DataConvertUtil.hexStringToBytes("805C000204"))));
        wallet.closeSEChannel();
        // After closeSEChannel the same command is answered with status 6985 alone.
        assertEquals("6985", hex(wallet.transiveAPDU(DataConvertUtil.hexStringToBytes("805C000204"))));
    }

    @Test
    public void spAppBindsTheOpenServiceRegistersAndManagesItsDomain() {
        // The phone number given here is the one checkDevice is expected to echo back.
        UnicomOpenServiceStandIn osa = new UnicomOpenServiceStandIn(se, "13800000001");
        serve(UnicomOpenServiceStandIn.ACTION, UnicomOpenServiceStandIn.PACKAGE, osa);
        // The test does not bind anything itself; SpAppUtil reaches the service through the intent
        // that serve registered.
        SpAppUtil sp = SpAppUtilFactory.createSpaAppUtil(app);

        final List<Integer> inits = new ArrayList<>();
        sp.init("91452", "740231", new InitCallback() {
            @Override
            public void initEnd(int rc) {
                inits.add(rc);
            }
        });
        // initEnd arrives through the main looper, so the looper is idled before checking. Exactly
        // one call, with 1000, is expected.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[1000]", inits.toString());

        final List<String> registration = new ArrayList<>();
        sp.register(new RegisterCallback() {
            @Override
            public void registerOnStart() {
                registration.add("start");
            }

            @Override
            public void registerResult(int rc) {
                registration.add(String.valueOf(rc));
            }
        });
        // Checked without idling, so onStart and then the result must both be delivered before
        // register returns.
        assertEquals("[start, 1000]", registration.toString());
        assertTrue(osa.isRegistered("91452"));

        assertEquals("13800000001", sp.checkDevice("13800000001"));
        assertTrue(sp.openChannel(TRANSIT).endsWith("9000"));
        // SpAppUtil gives upper-case hex, unlike the DataConvertUtil output in the ZTE test.
        assertEquals("00000A149000", sp.transmit("805C000204"));
        sp.closeChannel();

        // Install and delete are checked on the card itself. A second delete of a domain that is
        // already gone returns FAIL.
        assertEquals(ResponseCode.SUCCESS, sp.installSSD("A00000063253534400"));
        assertTrue(se.holds("A00000063253534400"));
        assertEquals(ResponseCode.SUCCESS, sp.deleteSSD("A00000063253534400"));
        assertFalse(se.holds("A00000063253534400"));
        assertEquals(ResponseCode.FAIL, sp.deleteSSD("A00000063253534400"));
        sp.release();
    }

    @Test
    public void spRequestsAndAnswersFollowTheOpenServicesJsonFrame() throws Exception {
        // createJson is expected to read SpInformation.msisdn into the body and then clear it, so
        // the static is set just before and checked for null after.
        SpInformation.msisdn = "13800000001";
        JSONObject body = new JSONObject(CreateJson.getInstance(app).createJson("01", null)).getJSONObject("body");
        assertEquals("01", body.getString("business"));
        assertEquals("123456", body.getString("command"));
        assertEquals("13800000001", body.getString("msisdn"));
        assertEquals(app.getPackageName(), body.getString("packageName"));
        assertNull(SpInformation.msisdn);

        ParserJson parser = ParserJson.getInstance();
        // A null answer counts as a network problem. A body with oprResult returns that value and
        // leaves oprDesc in the static ResponseCode.ERROR_INFO. A body without oprResult gives
        // FAIL, and jsonParserOutString gives an empty string for it.
        assertEquals(ResponseCode.NETWORK_ABNORMAL, parser.jsonParserOutInt(null));
        assertEquals(1000, parser.jsonParserOutInt("{\"body\":{\"oprResult\":1000,\"oprDesc\":\"ok\"}}"));
        assertEquals("ok", ResponseCode.ERROR_INFO);
        assertEquals(ResponseCode.FAIL, parser.jsonParserOutInt("{\"body\":{\"oprDesc\":\"refused\"}}"));
        assertEquals("", parser.jsonParserOutString("{\"body\":{\"oprDesc\":\"refused\"}}"));
    }
}
