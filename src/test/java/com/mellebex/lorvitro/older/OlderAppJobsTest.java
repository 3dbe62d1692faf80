/*
 * Walks the older app's own screens under Robolectric, with the backend from
 * OlderScreens.backend() answering their requests, one scenario per test. Navigation is checked
 * through the intent a screen launches, captured by next or nextScreen, and that intent is turned
 * into a running activity by follow only when the test goes on inside it. Outcomes are read from
 * toasts, view texts, the user database and the backend's recorded content. Tests change shared
 * static state such as AppConfig.isFirst, AppConfig.Url and BaseApplication's login flag. setUp
 * resets isFirst, and the server test restores Url.
 */
package com.mellebex.lorvitro.older;

import static com.mellebex.lorvitro.older.OlderScreens.PASSWORD;
import static com.mellebex.lorvitro.older.OlderScreens.PHONE;
import static com.mellebex.lorvitro.older.OlderScreens.alert;
import static com.mellebex.lorvitro.older.OlderScreens.alertDialog;
import static com.mellebex.lorvitro.older.OlderScreens.click;
import static com.mellebex.lorvitro.older.OlderScreens.follow;
import static com.mellebex.lorvitro.older.OlderScreens.next;
import static com.mellebex.lorvitro.older.OlderScreens.nextScreen;
import static com.mellebex.lorvitro.older.OlderScreens.open;
import static standin.Jobs.text;
import static standin.Jobs.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.mellebex.lorvitro.AboutActivity;
import com.mellebex.lorvitro.ChangeVersionActivity;
import com.mellebex.lorvitro.CuffActivity;
import com.mellebex.lorvitro.FeedbackActivity;
import com.mellebex.lorvitro.GuideActivity;
import com.mellebex.lorvitro.HomeActivity;
import com.mellebex.lorvitro.HotActivity;
import com.mellebex.lorvitro.HotDetailActivity;
import com.mellebex.lorvitro.InstallAppActvity;
import com.mellebex.lorvitro.LoadingActivity;
import com.mellebex.lorvitro.LoginActivity;
import com.mellebex.lorvitro.PasswordReviseActivity;
import com.mellebex.lorvitro.R;
import com.mellebex.lorvitro.UpdateActivity;
import com.mellebex.lorvitro.WebViewActivity;
import com.mellebex.lorvitro.base.BaseApplication;
import com.mellebex.lorvitro.bean.OperatorApkInfo;
import com.mellebex.lorvitro.bean.UserInfo;
import com.mellebex.lorvitro.dao.UserInfoDBManager;
import com.mellebex.lorvitro.start.Screens;
import com.mellebex.lorvitro.tsm.bean.UpdateVersion;
import com.mellebex.lorvitro.util.AppConfig;
import com.mellebex.lorvitro.util.CommonUtil;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendStandIn;

/**
 * The older version's own entry and screens, driven as a user would, the TSM stand-in answering:
 * the loading checks, the guide, the home tabs, login, feedback, hot events, the operator app
 * install and the server switch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OlderAppJobsTest {
    /**
     * Used where a test checks what the server recorded, or needs its base URL.
     */
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = OlderScreens.backend();
        // The loading test relies on this: its first loading must turn the flag on, and its second
        // must turn it off again.
        AppConfig.isFirst = false;
    }

    @Test
    public void loadingChecksForUpdatesThenGuidesAFirstStartAndSignsALaterOneInOnTheWayHome() throws Exception {
        // With no saved user, loading routes to the guide within 3000 ms and marks the start as
        // the first.
        LoadingActivity first = open(LoadingActivity.class, null).get();
        assertEquals("GuideActivity", nextScreen(3000));
        assertTrue(AppConfig.isFirst);

        UserInfo saved = new UserInfo();
        saved.setMdn(PHONE);
        saved.setPassword(PASSWORD);
        // A saved user makes the next loading sign in on its way home, which the session id and
        // user name below confirm.
        new UserInfoDBManager(first).save(saved);
        open(LoadingActivity.class, null);
        assertEquals("HomeActivity", nextScreen(3000));
        assertFalse(AppConfig.isFirst);
        assertTrue(BaseApplication.getInstance().isLogin());
        assertEquals(PHONE, BaseApplication.getInstance().getUserName());
        assertNotNull(BaseApplication.getInstance().getSessionID());
    }

    @Test
    public void guidePagesEndWithLoginAndTryItButtons() throws Exception {
        GuideActivity guide = open(GuideActivity.class, null).get();
        ViewPager pager = guide.findViewById(R.id.banner);
        // The pager holds three pages, so index 2 is the last, the one with the buttons.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        Screens.settle(100);
        Screens.shot(guide, "older-GuideActivity");
        // The page is found by its visible button layout rather than by its child index. "Try it"
        // goes straight home and closes the guide.
        lastPage(pager).findViewById(R.id.exprience_online).performClick();
        assertEquals("HomeActivity", nextScreen(1000));
        assertTrue(guide.isFinishing());

        guide = open(GuideActivity.class, null).get();
        pager = guide.findViewById(R.id.banner);
        pager.setCurrentItem(2);
        Screens.settle(100);
        lastPage(pager).findViewById(R.id.register_now).performClick();
        Intent login = next(1000);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Register opens login with isFinish 0; the default of -1 makes the check fail if the
        // extra is missing.
        assertEquals(0, login.getIntExtra("isFinish", -1));
    }

    /** The guide's page that shows the buttons. */
    private static View lastPage(ViewPager pager) {
        // Checks every page the pager currently holds as a child, and fails the test if none shows
        // the buttons.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.findViewById(R.id.layout2).getVisibility() == View.VISIBLE) {
                return page;
            }
        }
        throw new AssertionError("no page with the buttons");
    }

    @Test
    public void homeShowsBannersAndNewsThenTheAddedAndPersonalTabs() throws Exception {
        HomeActivity home = open(HomeActivity.class, null).get();
        // Banners, grid and news load after creation, so the screen is given 1500 ms before they
        // are counted.
        Screens.settle(1500);
        // The expected counts: 2 banners, 4 grid entries and two news titles.
        assertEquals(2, ((ViewPager) home.findViewById(R.id.icv_banner)).getAdapter().getCount());
        assertEquals(4, ((GridView) home.findViewById(R.id.gv_home)).getAdapter().getCount());
        assertEquals("地铁新线今日开通\n公交卡充值优惠\n", texts(home.findViewById(R.id.lv_home)));
        Screens.shot(home, "older-HomeActivity");

        ((RadioButton) home.findViewById(R.id.rbtn_traffic)).setChecked(true);
        Screens.settle(300);
        // Signed out and without a device, the added-cards tab shows two prompts, and the first
        // opens login.
        assertEquals("登录\n绑定设备\n", texts(home.findViewById(R.id.ll_content)));
        Screens.shot(home, "older-HomeActivity-added");
        ListView alerts = home.findViewById(R.id.lv_alert);
        alerts.performItemClick(alerts.getChildAt(0), 0, 0);
        assertEquals(LoginActivity.class.getName(), next(1000).getComponent().getClassName());

        ((RadioButton) home.findViewById(R.id.rbtn_person)).setChecked(true);
        Screens.settle(300);
        assertEquals("立即登录", text(home, R.id.tv_account_sign));
        // The menu order fixed here is what later tests click by index: 0 sync, 1 usage guide, 2
        // update, 3 feedback, 4 about.
        assertEquals("信息同步\n使用说明\n版本更新\n意见反馈\n关于我们\n", texts(home.findViewById(R.id.lv_per_set)));
        Screens.shot(home, "older-HomeActivity-personal");
    }

    @Test
    public void loginRefusesABadNumberAndAWrongPasswordThenSignsInAndGoesHome() throws Exception {
        LoginActivity login = open(LoginActivity.class, null).get();
        ((EditText) login.findViewById(R.id.loginNumberEt)).setText("1390000");
        ((EditText) login.findViewById(R.id.loginPasswordEt)).setText(PASSWORD);
        click(login, R.id.loginBt);
        // A seven-digit number is refused with a toast straight after the click, with no wait.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.loginNumberEt)).setText(PHONE);
        ((EditText) login.findViewById(R.id.loginPasswordEt)).setText("wrong123");
        click(login, R.id.loginBt);
        // The wrong password is refused only after the server answers, so the test waits before
        // reading the toast and finds the user still signed out.
        Screens.settle(1000);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(BaseApplication.getInstance().isLogin());
        Screens.shot(login, "older-LoginActivity");

        ((EditText) login.findViewById(R.id.loginPasswordEt)).setText(PASSWORD);
        // The right password must lead home within 3000 ms and leave the user as the first saved
        // row.
        click(login, R.id.loginBt);
        assertEquals("HomeActivity", nextScreen(3000));
        assertTrue(BaseApplication.getInstance().isLogin());
        assertEquals(PHONE, ((UserInfo) new UserInfoDBManager(login).selectAll().get(0)).getMdn());
    }

    @Test
    public void feedbackRefusesEmptyTextAndHandsTheRestToTheServer() {
        // The server records feedback as the user name, ": " and the text, so a user name is set
        // first.
        BaseApplication.getInstance().setUserName(PHONE);
        FeedbackActivity feedback = open(FeedbackActivity.class, null).get();
        // The server may already hold entries, so the test works from the count before submitting.
        int kept = backend.tsm.content.feedback().size();
        ((EditText) feedback.findViewById(R.id.feedback)).setText("   ");
        click(feedback, R.id.feedback_submiter);
        assertEquals("提交的内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(kept, backend.tsm.content.feedback().size());

        ((EditText) feedback.findViewById(R.id.feedback)).setText("希望增加夜间线路");
        click(feedback, R.id.feedback_submiter);
        Screens.settle(1000);
        assertEquals("意见提交成功", ShadowToast.getTextOfLatestToast());
        // The new entry lands at the old count's index, and the input is cleared after a
        // successful submit.
        assertEquals(PHONE + ": 希望增加夜间线路", backend.tsm.content.feedback().get(kept));
        assertEquals("", text(feedback, R.id.feedback));
    }

    @Test
    public void hotListShowsTheEventsAndOneOpensItsDetail() throws Exception {
        HotActivity hot = open(HotActivity.class, null).get();
        Screens.settle(1000);
        ListView list = hot.findViewById(R.id.listView);
        // Each event row shows its title and then its date, and the second row's id, "h2", is what
        // the detail intent carries.
        assertEquals("乘车享八折\n2026-12-01\n新卡免押金\n2026-12-05\n", texts(list));
        Screens.shot(hot, "older-HotActivity");
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent detail = next(1000);
        assertEquals("h2", detail.getStringExtra("hotId"));
        HotDetailActivity shown = (HotDetailActivity) follow(detail).get();
        Screens.settle(1000);
        // The detail text arrives from the server, hence the wait before it is read.
        assertEquals("12 月内开卡免押金。", text(shown, R.id.infoTextView));
    }

    @Test
    public void installScreenNamesTheOperatorsComponentAndCancelCloses() {
        OperatorApkInfo apk = new OperatorApkInfo();
        apk.setApkName("MobileWallet4099UAT201507071526signed1001.apk");
        apk.setMode(49);
        apk.setType(65);
        Bundle extras = new Bundle();
        extras.putSerializable("OperatorApkInfo", apk);
        // The operator info is passed as a Serializable extra under the key "OperatorApkInfo", and
        // the screen titles itself from it.
        InstallAppActvity install = open(InstallAppActvity.class, extras).get();
        assertEquals("移动能力组件", text(install, R.id.title_name));
        assertEquals("使用移动swp必须安装移动能力组件", text(install, R.id.hintTextView));
        click(install, R.id.installButton);
        // Install launches nothing within 300 ms and leaves the screen open; only cancel closes
        // it.
        assertNull("the first commit bundles no operator APK to install", next(300));
        assertFalse(install.isFinishing());
        click(install, R.id.cancelButton);
        assertTrue(install.isFinishing());
    }

    @Test
    public void changingTheServerPointsTheTsmClientAtItAndSignsTheUserOut() {
        // Switching servers rewrites the static URL, so the value from before the test is put back
        // in finally, even if an assertion fails.
        String standIn = AppConfig.Url;
        try {
            // Login is turned on and a user is saved so the sign-out after leaving the screen can
            // be observed.
            BaseApplication.getInstance().setLogin(true);
            ActivityController<ChangeVersionActivity> controller = open(ChangeVersionActivity.class, null);
            ChangeVersionActivity change = controller.get();
            UserInfo saved = new UserInfo();
            saved.setMdn(PHONE);
            saved.setPassword(PASSWORD);
            new UserInfoDBManager(change).save(saved);
            ((RadioButton) change.findViewById(R.id.child_radio0)).setChecked(true);
            assertEquals("http://203.0.113.20:9009/apkp/TSMServer/applicationBusiness.action", AppConfig.Url);
            ((RadioButton) change.findViewById(R.id.child_radio1)).setChecked(true);
            assertEquals("http://203.0.113.10:9009/apkp/TSMServer/applicationBusiness.action", AppConfig.Url);
            // The sign-out and the emptied user table are checked only after the screen has been
            // paused, stopped and destroyed.
            controller.pause().stop().destroy();
            assertFalse(BaseApplication.getInstance().isLogin());
            assertTrue(new UserInfoDBManager(change).selectAll().isEmpty());
        } finally {
            AppConfig.Url = standIn;
        }
    }

    @Test
    public void personalMenuSyncsOnlyWithADeviceAndOpensTheGuidePageUpdateFeedbackAndAbout() throws Exception {
        HomeActivity home = open(HomeActivity.class, null).get();
        ((RadioButton) home.findViewById(R.id.rbtn_person)).setChecked(true);
        Screens.settle(300);
        ListView menu = home.findViewById(R.id.lv_per_set);
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        // Sync refuses with a toast when no device is bound.
        assertEquals("您还未绑定设备", ShadowToast.getTextOfLatestToast());
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        WebViewActivity guide = (WebViewActivity) follow(next(1000)).get();
        assertEquals("使用说明", text(guide, R.id.title_name));
        // The web view sits as the first child of the web_view container, and its last loaded URL
        // is checked there.
        assertEquals("https://video.example:9001/smp/2/index.html",
                Shadows.shadowOf((WebView) ((ViewGroup) guide.findViewById(R.id.web_view)).getChildAt(0)).getLastLoadedUrl());
        menu.performItemClick(menu.getChildAt(2), 2, 2);
        // With no update flagged the row only toasts; after setNeedUp(true), the same row opens
        // UpdateActivity.
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        BaseApplication.getInstance().setNeedUp(true);
        menu.performItemClick(menu.getChildAt(2), 2, 2);
        assertEquals(UpdateActivity.class.getName(), next(1000).getComponent().getClassName());
        menu.performItemClick(menu.getChildAt(3), 3, 3);
        assertEquals(FeedbackActivity.class.getName(), next(1000).getComponent().getClassName());
        menu.performItemClick(menu.getChildAt(4), 4, 4);
        AboutActivity about = (AboutActivity) follow(next(1000)).get();
        // About shows the app's version prefixed with "V".
        assertEquals("V" + CommonUtil.getVersion(about), text(about, R.id.about_version));
    }

    @Test
    public void personalSwitchesNeedALoginThenChangeThePasswordManageBandsAndSignOut() throws Exception {
        HomeActivity home = open(HomeActivity.class, null).get();
        ((RadioButton) home.findViewById(R.id.rbtn_person)).setChecked(true);
        Screens.settle(300);
        ((RadioButton) home.findViewById(R.id.modify)).setChecked(true);
        // Without a login, the switch toasts and launches nothing within 200 ms.
        assertEquals("您尚未登录", ShadowToast.getTextOfLatestToast());
        assertNull(next(200));

        BaseApplication.getInstance().setLogin(true);
        ((RadioButton) home.findViewById(R.id.modify)).setChecked(true);
        assertEquals(PasswordReviseActivity.class.getName(), next(1000).getComponent().getClassName());
        ((RadioButton) home.findViewById(R.id.cuff)).setChecked(true);
        assertEquals(CuffActivity.class.getName(), next(1000).getComponent().getClassName());
        ((RadioButton) home.findViewById(R.id.quit)).setChecked(true);
        Screens.settle(200);
        // Quit asks for confirmation, and confirming signs the user out.
        assertEquals("确认退出？", alert());
        alertDialog().findViewById(R.id.positive_button).performClick();
        Screens.settle(200);
        assertFalse(BaseApplication.getInstance().isLogin());
        assertEquals("立即登录", text(home, R.id.tv_account_sign));
        // Signing out resets the account label and leaves no switch checked in the group (-1).
        assertEquals(-1, ((RadioGroup) home.findViewById(R.id.rg_per_info)).getCheckedRadioButtonId());
    }

    @Test
    public void updateScreenShowsTheNewVersionAndReportsAFailedDownload() {
        UpdateVersion version = new UpdateVersion();
        version.setUpdateContent("修复乘车码显示问题");
        // The download URL is handed over Base64-encoded and points at a file the backend has none
        // of, so the download fails.
        version.setDownloadURL(Base64.getEncoder().encodeToString(
                (backend.baseUrl() + "no-such.apk").getBytes(StandardCharsets.UTF_8)));
        BaseApplication.getInstance().setVersionData(version);
        UpdateActivity update = open(UpdateActivity.class, null).get();
        assertEquals("修复乘车码显示问题", text(update, R.id.update_content));
        click(update, R.id.btn_update);
        // The failure shows up as a toast after the attempt, so the screen is given 2000 ms first.
        Screens.settle(2000);
        assertEquals("更新失败", ShadowToast.getTextOfLatestToast());
    }
}
