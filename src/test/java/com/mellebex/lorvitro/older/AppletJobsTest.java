/*
 * Drives the applet screens end to end under Robolectric, with a card object sitting behind the
 * bound device's reader and the TSM backend from OlderScreens answering. startWith walks the app
 * from its first loading through the guide to a signed-in HomeActivity with a bound, connected
 * device. One test syncs the card, opens the installed transit applet's detail and deletes it. The
 * other picks a city and downloads that city's applet. Both tests need the city's applet in the
 * TSM store, which setUp publishes, and both check the result on the card and in the backend's
 * synced-applet list.
 */
package com.mellebex.lorvitro.older;

import static standin.Jobs.texts;
import static com.mellebex.lorvitro.older.OlderScreens.PASSWORD;
import static com.mellebex.lorvitro.older.OlderScreens.PHONE;
import static com.mellebex.lorvitro.older.OlderScreens.TRANSIT;
import static com.mellebex.lorvitro.older.OlderScreens.alertDialog;
import static com.mellebex.lorvitro.older.OlderScreens.click;
import static com.mellebex.lorvitro.older.OlderScreens.follow;
import static com.mellebex.lorvitro.older.OlderScreens.next;
import static com.mellebex.lorvitro.older.OlderScreens.open;
import static com.mellebex.lorvitro.older.OlderScreens.tap;
import static standin.Jobs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;

import com.mellebex.lorvitro.AppletActivity;
import com.mellebex.lorvitro.AppletDetailActivity;
import com.mellebex.lorvitro.HomeActivity;
import com.mellebex.lorvitro.LoadingActivity;
import com.mellebex.lorvitro.R;
import com.mellebex.lorvitro.base.BaseApplication;
import com.mellebex.lorvitro.bean.DeviceInfo;
import com.mellebex.lorvitro.bean.UserInfo;
import com.mellebex.lorvitro.dao.UserInfoDBManager;
import com.mellebex.lorvitro.devices.CrbLorvitroReaderImp;
import com.mellebex.lorvitro.load.CrbNFCReader;
import com.mellebex.lorvitro.start.Screens;
import com.mellebex.lorvitro.util.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendStandIn;
import standin.ble.GattPeerHost;
import standin.backend.TsmAppletStoreStandIn;
import standin.se.SecureElementStandIn;

/**
 * The older version's applet screens, driven as a user would from its start: an applet on the
 * added-cards tab opens its detail and is deleted from the SE; the city picker opens the city's
 * applet, which downloads onto the SE. The TSM stand-in drives the SE (a stand-in card behind the
 * bound device's reader).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OlderScreens.CardIsoDep.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppletJobsTest {
    /**
     * Set once the applet has been published, and never reset, so later tests run in the same JVM
     * skip publishing it again.
     */
    private static boolean published;
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = OlderScreens.backend();
        // Locks on the class so that two setUp calls can't both read the flag as false and publish
        // twice.
        synchronized (AppletJobsTest.class) {
            if (!published) {
                published = true;
                // Registers the transit applet under region id "440300", the id the city-picker
                // test expects in the AppletActivity intent. The name, brief and provider given
                // here are the texts the list and AppletActivity assertions read back.
                backend.tsm.store.publish("440300", new TsmAppletStoreStandIn.Applet(TRANSIT, "深圳通", "0101",
                        "深圳公交地铁通用", "深圳通有限公司", "http://127.0.0.1:1/szt.png", 0));
            }
        }
        // The flag is static and one loading can set it, so it is cleared before each test;
        // startWith still expects its first loading to route to the guide.
        AppConfig.isFirst = false;
    }

    /**
     * After the first start (the guide), the user signs in and has bound a device, connected, whose
     * reader reaches the card; the next start signs in on the way home.
     */
    private HomeActivity startWith(SecureElementStandIn card) throws Exception {
        // With no saved user, the first loading must route to GuideActivity within 3000 ms. Only
        // after that is a user saved, so the second loading finds credentials and heads home.
        LoadingActivity first = open(LoadingActivity.class, null).get();
        assertEquals("GuideActivity", OlderScreens.nextScreen(3000));
        UserInfo saved = new UserInfo();
        saved.setMdn(PHONE);
        saved.setPassword(PASSWORD);
        // Saving through the first LoadingActivity as the context puts the user where the next
        // loading reads credentials from.
        new UserInfoDBManager(first).save(saved);
        open(LoadingActivity.class, null);
        // next only captures the intent; the activity is created later by follow, after the reader
        // and bound device are set up, so HomeActivity sees a connected device from its first
        // creation.
        Intent home = next(3000);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        BaseApplication app = BaseApplication.getInstance();
        // The NFC environment is given a tag that reaches this card, and the reader created next
        // carries the same "CrbNFC" name as the bound device.
        CrbNFCReader.initNfcEnvironment(tap(card));
        app.setBleReader(new CrbLorvitroReaderImp(app, "CrbNFC"));
        DeviceInfo device = new DeviceInfo();
        device.setName("CrbNFC");
        device.setChecked(true);
        app.setBindSuccessDevice(device);
        app.setConnected(true);
        // The app's SE id must equal the card's, because the backend's synced-applet lookups in
        // both tests are keyed by card.seid().
        AppConfig.seid = card.seid();
        return (HomeActivity) follow(home).get();
    }

    @Test
    public void anAddedAppletOpensItsDetailWithItsAidAndIsDeletedFromTheSe() throws Exception {
        // The card starts out holding the transit applet with a balance of 500, which the detail
        // screen later shows as "5.00", i.e. 500 / 100 with two decimals.
        SecureElementStandIn card = new SecureElementStandIn("87654321").withTransitApplet(TRANSIT, 500);
        HomeActivity home = startWith(card);
        ((RadioButton) home.findViewById(R.id.rbtn_person)).setChecked(true);
        // Gives the personal tab time to lay out its menu before row 0 is clicked.
        Screens.settle(300);
        ListView menu = home.findViewById(R.id.lv_per_set);
        // Row 0 of the personal menu is the information sync; the wait that follows passes only
        // once the backend lists TRANSIT as synced for this card.
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        GattPeerHost.pumpUntil(() -> backend.tsm.syncedApplets(card.seid()).contains(TRANSIT), 10_000);

        ((RadioButton) home.findViewById(R.id.rbtn_traffic)).setChecked(true);
        Screens.settle(300);
        // The pull-to-refresh container wraps the real list as its first child.
        ListView added = (ListView) ((ViewGroup) home.findViewById(R.id.pull_refresh_list)).getChildAt(0);
        // The list fills asynchronously, and the applet is expected at row 1, so the test waits up
        // to 10 s for a second row to appear.
        GattPeerHost.pumpUntil(() -> added.getCount() > 1, 10_000);
        Screens.settle(100);
        // Only the first line of the row's text, the applet name, is compared.
        assertEquals("深圳通", texts(added.getChildAt(1)).split("\n")[0]);
        added.performItemClick(added.getChildAt(1), 1, 1);
        // The click must launch AppletDetailActivity within 1000 ms; follow then creates it from
        // that intent.
        AppletDetailActivity detail = (AppletDetailActivity) follow(next(1000)).get();
        assertEquals("应用AID：" + TRANSIT, text(detail, R.id.detail_aid));
        // The balance is read from the card after the screen opens, so the test waits until the
        // field is no longer empty before checking its value.
        GattPeerHost.pumpUntil(() -> !text(detail, R.id.detail_balance).isEmpty(), 10_000);
        assertEquals("5.00", text(detail, R.id.detail_balance));
        Screens.shot(detail, "older-AppletDetailActivity");

        // Delete first asks for confirmation; the dialog's positive button starts the removal, and
        // the screen finishing marks it as done.
        click(detail, R.id.detail_delete);
        alertDialog().findViewById(R.id.positive_button).performClick();
        GattPeerHost.pumpUntil(detail::isFinishing, 10_000);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // A successful delete must be reflected in two places: the card no longer holds the
        // applet, and the backend no longer lists it.
        assertFalse(card.holds(TRANSIT));
        assertFalse(backend.tsm.syncedApplets(card.seid()).contains(TRANSIT));
    }

    @Test
    public void theCityPickerOpensTheCitysAppletWhichDownloadsOntoTheSe() throws Exception {
        // An empty card makes the traffic tab show its empty indicator, the entry point to the
        // city picker.
        SecureElementStandIn card = new SecureElementStandIn("87654322");
        HomeActivity home = startWith(card);
        ((RadioButton) home.findViewById(R.id.rbtn_traffic)).setChecked(true);
        Screens.settle(2000);
        click(home, R.id.tv_null_indicate);
        // The picker opens as a popup window, so the test waits up to 10 s for Robolectric to
        // record one.
        GattPeerHost.pumpUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null, 10_000);
        // the wheels start on the middle province (广东省) and its first city (深圳市)
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_add_confirm).performClick();
        // Confirming the default wheel choice must launch AppletActivity carrying the region id
        // that setUp published the applet under.
        Intent chosen = next(1000);
        assertEquals(AppletActivity.class.getName(), chosen.getComponent().getClassName());
        assertEquals("440300", chosen.getStringExtra("regionId"));
        AppletActivity applet = (AppletActivity) follow(chosen).get();
        // Gives AppletActivity time to load the applet's details for that region before its texts
        // are read.
        Screens.settle(1000);
        assertEquals("深圳市", text(applet, R.id.title_name));
        assertEquals("深圳公交地铁通用", text(applet, R.id.applet_brief));
        assertEquals("发行方：深圳通有限公司", text(applet, R.id.applet_provider));
        Screens.shot(applet, "older-AppletActivity");

        // Purchase downloads the applet onto the card, and the activity finishes when the download
        // succeeds, which the wait below watches for.
        click(applet, R.id.purchase_button);
        GattPeerHost.pumpUntil(applet::isFinishing, 10_000);
        assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
        // The download is checked on both sides, so a screen that only toasts success would fail
        // here.
        assertTrue(card.holds(TRANSIT));
        assertTrue(backend.tsm.syncedApplets(card.seid()).contains(TRANSIT));
    }
}
