/*
 * Signs a fresh account into the shared back end, fixes the phone's location, refreshes the main
 * screen and opens its first important-business entry, which must be an H5Activity. Each test then
 * sends H5Events through that page's bridge. Replies come back through the script context into
 * answers, which send clears before each action and reads once the main looper settles. Effects
 * other than replies, such as started activities, toasts, finished screens and EventBus posts, are
 * read from Robolectric's shadows or from a registered subscriber.
 */
package com.mellebex.lorvitro.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.nebulacore.ui.H5Activity;
import com.mellebex.common.cache.UserCacheData;
import com.mellebex.common.entity.UserData;
import com.mellebex.common.eventbus.EventMsg;
import com.mellebex.lorvitro.launcher.R;
import com.mellebex.lorvitro.mvp.view.activity.MainActivity;
import com.mellebex.lorvitro.mvp.view.activity.usermodel.LoginActivity;
import com.mellebex.lorvitro.mvp.view.activity.my.AccountActivity;
import com.mellebex.lorvitro.start.Accounts;
import com.mellebex.lorvitro.start.Console;
import com.mellebex.lorvitro.start.Screens;
import com.mellebex.nfcreadservice.mvp.view.activity.NfcReadCardActivity;
import com.mellebex.payservice.mvp.view.WithdrawalPayActivity;
import com.mellebex.trafficcardservice.mvp.view.activity.ApplySeCardActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.amap.ShadowAMapLocationClient;
import standin.backend.BackendStandIn;

/**
 * The H5 plugins the launcher's application agent registers, reached as a page's script reaches
 * them: a signed-in user opens a web service from the main screen, and the page sends each action
 * through the container's bridge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAMapLocationClient.class)
public class H5PluginJobsTest {
    /**
     * Static, so it keeps counting across the test instances JUnit creates: the first setUp signs
     * in 13600001000 and the next 13600001001, so accounts on the shared back end do not share a
     * phone.
     */
    private static int next = 1000;
    private final Screens screens = new Screens();
    private final List<JSONObject> answers = new ArrayList<>();
    /**
     * Every reply a plugin sends back through this context is appended to answers, in order.
     */
    private final H5BridgeContext script = answers::add;
    private UserData user;
    private MainActivity main;
    private H5Activity page;

    @Before
    public void setUp() throws Exception {
        BackendStandIn backend = BackendStandIn.shared();
        Console.publishDemo(backend);
        user = Accounts.signedIn(backend, "1360000" + next++, "abc12345");
        // the main screen, the phone located by a pull on the service page, a web service opened
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // The location the refresh below reports: latitude 31.2304, longitude 121.4737, and the
        // city and city code the locationData reply is checked for.
        ShadowAMapLocationClient.putPhoneAt(31.2304, 121.4737, "上海市", "上海市", "021", "310101");
        main = screens.start(MainActivity.class);
        ((SmartRefreshLayout) main.findViewById(R.id.home_smart_refresh_layout)).autoRefresh();
        // Lets the refresh fill the services list, because getChildAt(0) below needs a laid-out
        // row.
        Screens.settle(800);
        ((RecyclerView) main.findViewById(R.id.rcl_important_business)).getChildAt(0).performClick();
        Activity opened = screens.follow(2000);
        assertTrue(opened instanceof H5Activity);
        page = (H5Activity) opened;
    }

    /** Sends the action with its parameters from the page's script; the plugin's answer, if any. */
    private JSONObject send(String action, String param, boolean handled) {
        answers.clear();
        assertEquals(action, handled, page.getBridge().sendToNative(new H5Event(action, JSONObject.parseObject(param)), script));
        Screens.settle(200);
        return answers.isEmpty() ? null : answers.get(0);
    }

    /**
     * Pops the next recorded activity start from the application's shadow, so each call consumes
     * one start.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void parametersPluginAnswersHeadStateAndPlaceClosesThePageAndSignsOut() {
        JSONObject head = send("SetNetHead", "{}", true);
        assertEquals(user.getPhone(), head.getString("phone"));
        assertEquals(user.getToken(), head.getString("token"));
        assertEquals(user.getUserId(), head.getString("userId"));
        assertEquals("android", head.getString("platform"));
        JSONObject state = send("GetPublicState", "{}", true);
        // 0: the user has a login password
        assertEquals(0, (int) state.getInteger("isSetPassword"));
        // 1: no real name applied for yet
        assertEquals(1, (int) state.getInteger("RealNameStatus"));
        assertEquals(user.getHasTP(), (int) state.getInteger("PayPasFlag"));
        // Answered from the location put in setUp: its city, its longitude to within 1e-9, and its
        // city code.
        JSONObject place = send("locationData", "{}", true);
        assertEquals("上海市", place.getString("locationCity"));
        assertEquals(121.4737, place.getDoubleValue("lonStr"), 1e-9);
        assertEquals("021", place.getString("cityCode"));
        // An unknown action must come back unhandled.
        send("noSuchAction", "{}", false);

        send("closeHomePage", "{}", true);
        assertTrue(page.isFinishing());
        assertFalse(main.isFinishing());

        // The bridge returns false for this action, yet the sign-out and the login screen below
        // still follow from it.
        send("reLogin", "{}", false);
        // the login micro app: the user signed out, the login screen opened
        assertNull(UserCacheData.getUserData().getUserId());
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void tradeDetailsPluginRetriesRechargesReappliesAndWithdraws() {
        // A retry with device type 1 starts the NFC read screen carrying task id 1 and order
        // number TN-7.
        send("cardRechargeTryAgain", "{\"onLineTN\":\"TN-7\",\"cardNum\":\"3100123456\",\"deviceType\":1,\"tradingType\":2}", true);
        Intent nfc = nextStarted();
        assertEquals(NfcReadCardActivity.class.getName(), nfc.getComponent().getClassName());
        assertEquals(1, nfc.getIntExtra("key_task_id", -1));
        assertEquals("TN-7", nfc.getStringExtra("key_order_id"));

        // deviceType arrives as the string "2" and leaves as the int extra 2, next to the SE id.
        send("applyCardAgainTryAgain", "{\"onLineTN\":\"TN-8\",\"seId\":\"SE-1\",\"deviceType\":\"2\",\"seModel\":\"01\"}", true);
        Intent apply = nextStarted();
        assertEquals(ApplySeCardActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals(2, apply.getIntExtra("key_device_type", -1));
        assertEquals("SE-1", apply.getStringExtra("key_seid"));

        send("withdrawal", "{}", true);
        assertEquals(WithdrawalPayActivity.class.getName(), nextStarted().getComponent().getClassName());

        // With an empty card number, device type 0 and trading type 3, the retry opens the account
        // screen instead. The 500 settle lets that screen run before the next start is followed.
        send("cardRechargeTryAgain", "{\"onLineTN\":\"TN-9\",\"cardNum\":\"\",\"deviceType\":0,\"tradingType\":3}", true);
        Activity account = screens.follow(2000);
        assertTrue(account instanceof AccountActivity);
        Screens.settle(500);
        // the order is unpaid: its details page follows
        Activity details = screens.follow(2000);
        assertTrue(details instanceof H5Activity);
        assertTrue(details.getIntent().getStringExtra("url").contains("onLineTN=TN-9"));
    }

    public static class Inbox {
        public final List<EventMsg> received = new ArrayList<>();

        @Subscribe
        public void on(EventMsg msg) {
            received.add(msg);
        }
    }

    @Test
    public void messageAndNavigationPluginsActOnTheirParameters() {
        Inbox inbox = new Inbox();
        EventBus.getDefault().register(inbox);
        try {
            // Two unread messages post one EventMsg and zero unread posts none, so the inbox holds
            // exactly one, tagged 14.
            send("refreshMesStatus", "{\"noRead\":2}", true);
            send("refreshMesStatus", "{\"noRead\":0}", true);
            assertEquals(1, inbox.received.size());
            assertEquals(14, inbox.received.get(0).getTag());
        } finally {
            // Unregistering in finally stops the default bus from holding this inbox into later
            // tests, even when an assertion fails.
            EventBus.getDefault().unregister(inbox);
        }

        // An empty latitude gets the first toast. With both coordinates present and no map
        // application installed in Robolectric's package manager, the second toast shows.
        send("ChooseMapNavgation", "{\"latitude\":\"\",\"longitude\":\"121.5\"}", true);
        assertEquals("导航信息错误，无法导航", ShadowToast.getTextOfLatestToast());
        send("ChooseMapNavgation", "{\"latitude\":\"31.24\",\"longitude\":\"121.50\"}", true);
        assertEquals("没有可导航的软件", ShadowToast.getTextOfLatestToast());
    }
}
