/*
 * Walks the card screens that the main screen's service list opens, for a phone placed in
 * Hangzhou. setUp publishes demo data and, once per run, a city card whose applet AID is the
 * secure element's transit applet. It then grants location and phone-state permissions, broadcasts
 * connectivity and turns NFC on. Cards are reached in three ways: a tapped tag answered by
 * ShadowCardIsoDep, an OMAPI service bound over the SE, and a wallet service bound through a
 * RemoteBinder. Each path ends on a card info screen showing the SE's balance.
 */
package com.mellebex.lorvitro.mvp.view;

import static standin.Jobs.text;
import static standin.Jobs.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mellebex.common.network.RetrofitServiceManager;
import com.mellebex.lorvitro.launcher.R;
import com.mellebex.lorvitro.mvp.view.activity.MainActivity;
import com.mellebex.lorvitro.mvp.view.activity.MobileSwpAppleInfoActivity;
import com.mellebex.lorvitro.mvp.view.activity.NfcReadActivity;
import com.mellebex.lorvitro.mvp.view.activity.cardlist.HuaWeICardActivity;
import com.mellebex.lorvitro.start.Accounts;
import com.mellebex.lorvitro.start.Console;
import com.mellebex.lorvitro.start.Screens;
import com.mellebex.tsmservice.api.SeManageServiceApi;
import com.mellebex.tsmservice.entity.request.core.DownloadApplet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

import standin.amap.ShadowAMapLocationClient;
import standin.backend.BackendStandIn;
import standin.se.OmapiServiceStandIn;
import standin.se.SecureElementStandIn;
import standin.se.ShadowCardIsoDep;
import standin.wallet.HuaweiWalletStandIn;
import standin.wallet.RemoteBinder;

/**
 * The card screens the service tab leads to, for a signed-in user in Hangzhou: an NFC card read
 * by tapping it, the SIM card over the operator's wallet and the phone's OMAPI service, the cards
 * in the phone maker's wallet.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ShadowAMapLocationClient.class, ShadowCardIsoDep.class}, qualifiers = "w360dp-h720dp-xhdpi")
public class CardScreensJobsTest {
    // The same AID is given to the published city card and to the SE's applet, so the two match.
    // The NFC test's other card uses a different AID.
    private static final String TRANSIT = "A000000632010105";
    // Shared by the SE serial and the phones openedEarlier signs in, so each test instance gets a
    // new serial: 3000 becomes 00003000.
    private static int next = 3000;
    // Static because setUp runs for each test while the back end is shared, so the city card is
    // published once per run.
    private static boolean published;
    private final Screens screens = new Screens();
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendStandIn backend;
    private final String serial = String.format("%08d", next++);
    // A balance of 2580 is shown as 25.80 on the card screens.
    private final SecureElementStandIn se = new SecureElementStandIn(serial).withTransitApplet(TRANSIT, 2580);

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.shared();
        Console.publishDemo(backend);
        if (!published) {
            published = true;
            backend.publish("cityCards", "{cityCode:'0571',adCode:'330102',regionId:'R0571',regionName:'杭州',"
                    + "appletAid:'" + TRANSIT + "',cardName:'杭州通',cardBin:'1357',hwIssuerId:'t_hw_hz'}");
        }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
        ShadowAMapLocationClient.putPhoneAt(30.2741, 120.1551, "浙江省", "杭州市", "0571", "330102");
        // Sticky, so receivers the screens register later still get the connectivity change.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The NFC feature is declared before the default adapter is fetched and enabled.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
    }

    /** From the main screen's service tab, the entry of that name; the screen it opens. */
    private Activity service(String name) {
        MainActivity main = screens.start(MainActivity.class);
        Screens.settle(500);
        RecyclerView services = main.findViewById(R.id.rcl_important_business);
        for (int i = 0; i < services.getChildCount(); i++) {
            if (texts(services.getChildAt(i)).contains(name)) {
                services.getChildAt(i).performClick();
            }
        }
        return screens.follow(2000);
    }

    // A minimal PackageInfo is enough for the package manager to report the package as installed.
    private void installed(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** The user, signed in, opened the city's card on this SE earlier. */
    private void openedEarlier() {
        // Signs in a fresh phone, then calls downloadApplet directly for this SE, the transit AID
        // and region R0571. blockingFirst waits for the reply, so the back end knows the card
        // before any screen asks.
        Accounts.signedIn(backend, "1370000" + next++, "abc12345");
        DownloadApplet download = new DownloadApplet();
        download.setSeid(se.seid());
        download.setAppletAid(TRANSIT);
        download.setRegionId("R0571");
        RetrofitServiceManager.getInstance().create(SeManageServiceApi.class).downloadApplet(download).blockingFirst();
    }

    /** Holds the card to the phone: the tag reaches the screen in front, as foreground dispatch does. */
    private static void tap(Activity screen, SecureElementStandIn card) throws Exception {
        // The IsoDep shadow answers from this static field, so it must be set before the tag is
        // delivered.
        ShadowCardIsoDep.card = card;
        Tag tag = Tag.createMockTag(new byte[]{1, 2, 3, 4}, new int[]{TagTechnology.ISO_DEP}, new Bundle[]{new Bundle()}, 0);
        // onNewIntent is protected, so it is reached by reflection, with a tech-discovered intent
        // carrying a mock ISO-DEP tag.
        Method onNewIntent = Activity.class.getDeclaredMethod("onNewIntent", Intent.class);
        onNewIntent.setAccessible(true);
        onNewIntent.invoke(screen, new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));
        Screens.settle(500);
    }

    @Test
    public void nfcReadShowsATappedCardsNumberAndBalanceAndRefusesAnUnknownCard() throws Exception {
        Activity read = service("NFC读卡");
        assertTrue(String.valueOf(read), read instanceof NfcReadActivity);
        // Its AID is not the published city card's, so the screen refuses it with a dialog.
        tap(read, new SecureElementStandIn("24681357").withTransitApplet("A0000003330101", 100));
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals("使用的卡片不支持，请使用交通联合卡重试。",
                ((TextView) refused.findViewById(com.mellebex.commonui.R.id.sweet_content_text)).getText().toString());
        Screens.shot(refused.getWindow().getDecorView(), "NfcRead-unsupported");
        refused.dismiss();

        // The matching SE finishes the read screen and opens the card info screen.
        tap(read, se);
        assertTrue(read.isFinishing());
        Activity info = screens.follow(3000);
        Screens.settle(500);
        assertEquals("25.80", text(info, R.id.tv_card_balance));
        Screens.shot(info, "CardInfo-nfc");
        // the card's 19-digit number: its chip's serial and the issue count
        assertEquals(serial.substring(1) + "000000000001", text(info, R.id.tv_card_num));
    }

    @Test
    public void simCardShowsItsBalanceReadOverTheOperatorsWalletAndOpensItsInfo() throws Exception {
        openedEarlier();
        installed("com.cmcc.hebao");
        installed("com.cmcc.wallet");
        // Binding the OMAPI intent hands the screen a service backed by this SE.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(OmapiServiceStandIn.intent(),
                OmapiServiceStandIn.COMPONENT, new OmapiServiceStandIn(se));
        Activity sim = service("SIM卡公交");
        assertTrue(String.valueOf(sim), sim instanceof MobileSwpAppleInfoActivity);
        // Up to 50 settles of 100 wait for the recharge button to turn on. If the balance check
        // then fails, its message shows the screen's error text.
        for (int i = 0; i < 50 && !sim.findViewById(R.id.bt_mobile_swp_recharge).isEnabled(); i++) {
            Screens.settle(100);
        }
        assertEquals(text(sim, R.id.swp_err_content), "25.80", text(sim, R.id.swp_card_balance));
        assertEquals(View.GONE, sim.findViewById(R.id.rl_swp_err_view).getVisibility());
        Screens.shot(sim, "MobileSwpAppleInfo");
        sim.findViewById(R.id.bt_mobile_swp_recharge).performClick();
        Activity info = screens.follow(3000);
        Screens.settle(500);
        assertEquals("25.80", text(info, R.id.tv_card_balance));
    }

    @Test
    public void walletCardListShowsTheUsersCardsAndATappedOnesInfoWhoseNumberItsRechargeCarries() throws Exception {
        openedEarlier();
        ShadowBuild.setBrand("HUAWEI");
        installed(HuaweiWalletStandIn.PACKAGE);
        // One card is issued under the issuer id published with the city card, on this SE's
        // transit applet. The brand, the package and the bound service are all set before the list
        // opens.
        HuaweiWalletStandIn wallet = new HuaweiWalletStandIn(se, null).issue("t_hw_hz", TRANSIT);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(HuaweiWalletStandIn.ACTION).setPackage(HuaweiWalletStandIn.PACKAGE),
                new ComponentName(HuaweiWalletStandIn.PACKAGE, "TransitOpenService"), new RemoteBinder(wallet));
        Activity list = service("我的公交卡");
        assertTrue(String.valueOf(list), list instanceof HuaWeICardActivity);
        Screens.settle(1000);
        RecyclerView cards = list.findViewById(R.id.rv_card_list);
        assertEquals(1, cards.getAdapter().getItemCount());
        assertTrue(texts(cards.getChildAt(0)).contains("杭州"));
        Screens.shot(list, "HuaWeICard");
        // The row's icon opens its info screen. The number shown there is later compared with the
        // product id on the recharge amount screen.
        cards.getChildAt(0).findViewById(R.id.item_orcode_iv_icon).performClick();
        Activity info = screens.follow(3000);
        Screens.settle(500);
        assertEquals("25.80", text(info, R.id.tv_card_balance));
        // the number the back end issued with the applet: the city card's bin first
        String number = text(info, R.id.tv_card_no);
        assertTrue(number, number.matches("1357\\d{15}"));
        info.findViewById(R.id.btn_recharge).performClick();
        Activity amount = screens.follow(3000);
        assertEquals(number, text(amount, R.id.tv_product_Id));
    }
}
