package com.mellebex.lorvitro.start;

import static standin.Jobs.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.mobile.quinox.LauncherActivity;
import com.blankj.utilcode.util.CacheDoubleUtils;
import com.mellebex.common.cache.UserCacheData;
import com.mellebex.common.entity.UserData;
import com.mellebex.lorvitro.launcher.R;
import com.mellebex.lorvitro.mvp.view.activity.MainActivity;
import com.mellebex.lorvitro.mvp.view.activity.app.FirstGuideActivity;
import com.mellebex.lorvitro.mvp.view.activity.usermodel.AllAppListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendStandIn;

/**
 * The start (the consent, the ad, the guide) and the main screen, driven as a user would, the
 * back-end stand-in answering.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own Screens and its own list
     * of started controllers.
     */
    private final Screens screens = new Screens();

    @Before
    public void setUp() throws Exception {
        // The content published here is what the ad, the home services and the news load, and the
        // item counts asserted below depend on it.
        Console.publishDemo(BackendStandIn.shared());
        // With this key gone the launcher treats the run as a first start, which is what routes
        // the first test through the guide.
        CacheDoubleUtils.getInstance().remove("is_first_launch_new");
        // The cached user is cleared so each test begins signed out, unless it caches a user
        // itself, as the tab test does.
        UserCacheData.removeUserData();
    }

    @Test
    public void firstStartAsksConsentShowsTheAdCountsDownThenTheGuideThenMain() {
        // Screens.start has already settled the main thread for 300 ms, so the consent dialog is
        // expected to be showing when it is looked up.
        Activity splash = screens.start(LauncherActivity.class);
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        assertTrue(texts(consent.getWindow().getDecorView()).contains("《隐私政策》"));
        // The skip control stays hidden while consent is pending.
        assertEquals(View.GONE, splash.findViewById(R.id.tv_skip_ad).getVisibility());
        consent.findViewById(R.id.confirm_policy).performClick();
        assertFalse(consent.isShowing());
        Screens.settle(500);
        TextView skip = splash.findViewById(R.id.tv_skip_ad);
        assertEquals(View.VISIBLE, skip.getVisibility());
        // How far the countdown has gone depends on how much real time settle let pass, so any
        // digit from 0 to 2 is accepted rather than one exact value.
        assertTrue(skip.getText().toString().matches("[0-2] 跳过"));
        skip.performClick();
        // Skipping routes on at once, so 2000 ms is enough here, where the next test waits up to
        // 6000 ms for a countdown to run out.
        Activity guide = screens.follow(2000);
        assertTrue(guide instanceof FirstGuideActivity);
        ViewPager pager = guide.findViewById(R.id.vp_first_guide);
        View enter = guide.findViewById(R.id.bt_first_guide_enter);
        // Enter starts hidden; setting the pager to count - 1, the last index, and settling lets
        // the guide react before enter is clicked.
        assertEquals(View.GONE, enter.getVisibility());
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        Screens.settle(100);
        enter.performClick();
        assertTrue(screens.follow(2000) instanceof MainActivity);
        // Leaving the guide through enter records that the first launch is over.
        assertEquals("false", UserCacheData.getUserIsFirstLaunch());
    }

    @Test
    public void consentIsAskedOnceAndLaterStartsGoToMainWhenTheCountdownEnds() {
        // Marking the first launch as done takes the guide out of the route, so only the consent
        // and the countdown are under test.
        UserCacheData.putUserIsFirstLaunch("false");
        screens.start(LauncherActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_policy).performClick();
        // No skip is clicked, so the wait of up to 6000 ms has to cover the whole countdown.
        assertTrue(screens.follow(6000) instanceof MainActivity);
        // Resetting the dialog shadow means a null result below shows that the second start opened
        // no dialog at all.
        ShadowDialog.reset();
        screens.start(LauncherActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(screens.follow(6000) instanceof MainActivity);
    }

    @Test
    public void mainTabsShowTheBackEndsServicesNewsAndTheUser() {
        // A signed-in user with a phone number is cached so the second tab has a number to show.
        UserData user = new UserData();
        user.setPhone("13900000001");
        user.setLoging(true);
        UserCacheData.putUserData(user);
        MainActivity main = screens.start(MainActivity.class);
        Screens.settle(800);
        RecyclerView services = main.findViewById(R.id.rcl_important_business);
        // The important-business list holds the 8 services the back end answers with.
        assertEquals(8, services.getAdapter().getItemCount());
        ViewGroup tabs = main.findViewById(R.id.home_tabbar);
        // Child 1 of the tab bar is the second tab; clicking it moves the view pager to page 1.
        tabs.getChildAt(1).performClick();
        Screens.settle(200);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.home_view_pager)).getCurrentItem());
        assertEquals("13900000001", ((TextView) main.findViewById(R.id.tv_my_phone_num)).getText().toString());
    }

    @Test
    public void newsListShowsTheBackEndsNewsAndOpensTheWholeList() {
        MainActivity main = screens.start(MainActivity.class);
        Screens.settle(800);
        // The expected text joins one item's title, summary and date with newlines, so the
        // assertion checks their order as well as their presence.
        String news = texts(main.findViewById(R.id.rcl_home_news));
        assertTrue(news.contains("地铁新线今日开通\n新线全长 32 公里，设站 20 座\n2026-12-01"));
        assertTrue(news.contains("公交卡充值优惠"));
        main.findViewById(R.id.tv_new_more).performClick();
        // The started intent is read straight from the shadow rather than followed, since only its
        // url extra is checked.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://pay.transit.example:16040/dist/#/newslist", page.getStringExtra("url"));
    }

    @Test
    public void allAppsListsTheServicesByGroup() {
        AllAppListActivity all = screens.start(AllAppListActivity.class);
        RecyclerView byCar = all.findViewById(R.id.rv_by_car_list);
        // The screen splits the services into groups: 4 in the by-car list, and 3 each in the
        // card-service and city lists.
        assertEquals(4, byCar.getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) all.findViewById(R.id.rv_card_service_list)).getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) all.findViewById(R.id.rv_city_list)).getAdapter().getItemCount());
    }

}
