/*
 * Drives the account screens of the main screen's second tab through Robolectric by clicking real
 * views, then checks which activity, dialog, toast or back-end reply follows. Each test starts
 * with an empty user cache and a new phone number, signs the user in or up through Accounts as it
 * needs, then walks one path: balance and real-name check, trade and ride lists, pay password,
 * bank withholding, sign-out, kept devices, nickname and the about screen. The helpers share one
 * Screens instance, whose follow call returns the activity the preceding click started, so every
 * follow must come after the click that opens its screen. Several tests also ask the back end
 * directly through Retrofit whether a change took hold there, not only on screen.
 */
package com.mellebex.lorvitro.mvp.view;

import static standin.Jobs.click;
import static standin.Jobs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mellebex.blereadservice.dao.DeviceInfo;
import com.mellebex.blereadservice.dao.DeviceManageDao;
import com.mellebex.blereadservice.mvp.view.activity.DevicesManageActivity;
import com.mellebex.common.cache.UserCacheData;
import com.mellebex.common.entity.UserData;
import com.mellebex.common.network.ApiException;
import com.mellebex.common.network.RetrofitServiceManager;
import com.mellebex.commonui.superview.SuperTextView;
import com.mellebex.lorvitro.launcher.R;
import com.mellebex.lorvitro.mvp.view.activity.MainActivity;
import com.mellebex.lorvitro.mvp.view.activity.my.AboutActivity;
import com.mellebex.lorvitro.mvp.view.activity.my.AccountActivity;
import com.mellebex.lorvitro.mvp.view.activity.my.MyDealActivity;
import com.mellebex.lorvitro.mvp.view.activity.my.MyTradingActivity;
import com.mellebex.lorvitro.mvp.view.activity.my.PayManageActivity;
import com.mellebex.lorvitro.mvp.view.activity.my.SetPayPwdActivity;
import com.mellebex.lorvitro.mvp.view.activity.my.SettingActivity;
import com.mellebex.lorvitro.mvp.view.activity.my.UnionPayWithholdActivity;
import com.mellebex.lorvitro.mvp.view.activity.my.UpdateMyInfoActivity;
import com.mellebex.lorvitro.mvp.view.activity.usermodel.ApplyRealNameActivity;
import com.mellebex.lorvitro.mvp.view.activity.usermodel.CheckOldPwdActivity;
import com.mellebex.lorvitro.mvp.view.activity.usermodel.LoginActivity;
import com.mellebex.lorvitro.mvp.view.activity.usermodel.QrCodeRidingRecordActivity;
import com.mellebex.lorvitro.mvp.view.activity.usermodel.VerifyCodeActivity;
import com.mellebex.lorvitro.mvp.view.activity.usermodel.WebViewActivity;
import com.mellebex.lorvitro.start.Accounts;
import com.mellebex.lorvitro.start.Console;
import com.mellebex.lorvitro.start.Screens;
import com.mellebex.tsmservice.api.UserServiceApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.amap.ShadowAMapLocationClient;
import standin.backend.BackendStandIn;

/**
 * The "my" tab's account screens, for a signed-in user, the back-end stand-in answering.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAMapLocationClient.class)
public class MyAccountJobsTest {
    /**
     * Static and only ever incremented, so each test in a run builds its own phone number (1390000
     * followed by 1000, 1001, …) and never reuses an account an earlier test registered.
     */
    private static int next = 1000;
    private final Screens screens = new Screens();
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendStandIn backend;
    private String phone;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.shared();
        // Clears any cached user, so a test that calls no Accounts helper, like the about test,
        // runs signed out.
        UserCacheData.removeUserData();
        phone = "1390000" + next++;
    }

    /**
     * Presses the confirm button of the most recently shown dialog, then lets 300 ms of queued
     * work run so the action the dialog guards has started before the caller follows it.
     */
    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(com.mellebex.commonui.R.id.sweet_confirm_button).performClick();
        Screens.settle(300);
    }

    /** The main screen on its "my" tab. */
    private MainActivity myTab() {
        // Tab index 1 is the second child of the tab bar; the settle lets the tab switch finish
        // before callers look up views on it.
        MainActivity main = screens.start(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.home_tabbar)).getChildAt(1).performClick();
        Screens.settle(300);
        return main;
    }

    /**
     * Needs a signed-in user and fails at once if the account row opens anything but
     * AccountActivity, so callers can rely on the returned screen.
     */
    private Activity account() {
        click(myTab(), R.id.ll_my_account);
        Activity account = screens.follow(2000);
        assertTrue(account instanceof AccountActivity);
        return account;
    }

    @Test
    public void accountShowsTheBalanceAndSendsAnUnverifiedUserToRealName() {
        // signedIn, unlike rider, leaves the user without real-name verification, which is what
        // makes recharging divert to the real-name screen below.
        Accounts.signedIn(backend, phone, "abc12345");
        MainActivity main = myTab();
        click(main, R.id.ll_my_account);
        Activity account = screens.follow(2000);
        assertTrue(account instanceof AccountActivity);
        assertEquals("¥ 0.00", text(account, R.id.tv_account_balance));
        // The same zero balance must also appear on the my tab, which stays behind the account
        // screen.
        assertEquals("¥ 0.00", text(main, R.id.stv_my_account));
        click(account, R.id.sbtn_account_recharge);
        // Recharging first shows a dialog; only its confirm button moves on to the real-name
        // screen.
        confirm();
        assertTrue(screens.follow(2000) instanceof ApplyRealNameActivity);
    }

    @Test
    public void dealsOpenTheTradeListsAndTheRideRecords() {
        Accounts.rider(backend, phone);
        Activity deals = screens.start(MyDealActivity.class);
        click(deals, R.id.my_deal_bus_card_recharge);
        // The bus-card recharge entry opens a web screen; only the end of its url is checked, the
        // order-type query that selects that trade list.
        assertTrue(screens.follow(2000).getIntent().getStringExtra("url").endsWith("#/trading?orderType=2"));
        click(deals, R.id.my_deal_qr_code_ride);
        assertTrue(screens.follow(2000) instanceof QrCodeRidingRecordActivity);
    }

    @Test
    public void tradingOpensTheTravelOrdersForTheUser() {
        UserData rider = Accounts.rider(backend, phone);
        Activity trading = screens.start(MyTradingActivity.class);
        click(trading, R.id.stv_travel_order);
        String url = screens.follow(2000).getIntent().getStringExtra("url");
        // The travel-order url must end with the phone and the user id as openId, in that order;
        // the url is passed as the assertion message so a mismatch shows it.
        assertTrue(url, url.endsWith("&phoneNumber=" + phone + "&openId=" + rider.getUserId()));
    }

    @Test
    public void payManagementShowsTheRealNameAndLeadsToChangingThePayPassword() {
        Accounts.rider(backend, phone);
        click(account(), R.id.sbtn_account_manage);
        Activity manage = screens.follow(2000);
        assertTrue(manage instanceof PayManageActivity);
        // A rider account reads as real-name verified in the right-hand text of the real-name row.
        assertEquals("已实名", ((SuperTextView) manage.findViewById(R.id.stv_real_name)).getRightTextView().getText().toString());
        click(manage, R.id.stv_update_pay_pwd);
        assertTrue(screens.follow(2000) instanceof CheckOldPwdActivity);
    }

    @Test
    public void payPasswordIsRefusedWhenShortOrWeakAndSetWithTheSmsCode() {
        // This user has no pay password yet, so the forget-password path below is the one that
        // sets it.
        Accounts.signedIn(backend, phone, "abc12345");
        click(account(), R.id.sbtn_account_manage);
        Activity manage = screens.follow(2000);
        click(manage, R.id.stv_forget_pay_pwd);
        confirm();
        Activity verify = screens.follow(2000);
        assertTrue(verify instanceof VerifyCodeActivity);
        ((EditText) verify.findViewById(R.id.veryfied_code_edittext)).setText(backend.smsCodeOf(phone));
        Screens.settle(300);
        Activity set = screens.follow(2000);
        assertTrue(set instanceof SetPayPwdActivity);
        EditText pwd = set.findViewById(R.id.pwd_input_edittext);
        // Five digits are not accepted, so the tip still asks for a six-digit password.
        pwd.setText("13579");
        assertEquals("请设置6位数字的支付密码", text(set, R.id.tv_big_tip));
        // Six digits that run in sequence are refused with a toast rather than moving on to
        // confirmation.
        pwd.setText("123456");
        assertEquals("密码不能为连续或重复数字", ShadowToast.getTextOfLatestToast());
        // An accepted first entry switches the tip to asking for the password again.
        pwd.setText("135790");
        assertEquals("请确认6位数字的支付密码", text(set, R.id.tv_big_tip));
        // The repeat must match the first entry; after it the screen reports success and finishes
        // itself.
        pwd.setText("135790");
        Screens.settle(300);
        assertEquals("支付密码设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(set.isFinishing());
        // A fresh pay-management screen now leads to checking the old password, showing the client
        // sees a password as set.
        click(screens.start(PayManageActivity.class), R.id.stv_update_pay_pwd);
        assertTrue(screens.follow(2000) instanceof CheckOldPwdActivity);
        UserServiceApi api = RetrofitServiceManager.getInstance().create(UserServiceApi.class);
        // The back end's own user record must also report a pay password, not just the screens.
        assertTrue(api.getUserInfo().blockingFirst().getData().isSetPayPwd());
    }

    @Test
    public void unionPayWithholdIsSignedOnTheBanksPageFromTheQrCodeScreen() {
        Console.publishDemo(backend);
        Accounts.rider(backend, phone);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Places the phone in Shanghai and then sends a sticky connectivity broadcast so the QR
        // screen sees a located, online phone; without these its card list path below is not
        // reached.
        ShadowAMapLocationClient.putPhoneAt(31.2304, 121.4737, "上海市", "上海市", "021", "310101");
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        MainActivity main = screens.start(MainActivity.class);
        click(main, R.id.iv_qrcode);
        Activity qr = screens.follow(2000);
        Screens.settle(1000);
        click(qr, R.id.sbt_qr_err_btn);
        Activity list = screens.follow(2000);
        ((RecyclerView) list.findViewById(R.id.rv_orcode_manage_list)).getChildAt(0).findViewById(R.id.tv_isopen).performClick();
        click(screens.follow(2000), R.id.bt_confirm);
        Dialog payWay = ShadowDialog.getLatestDialog();
        ((RecyclerView) payWay.findViewById(R.id.rv_angle)).getChildAt(3).findViewById(R.id.item_open_pay_way).performClick();
        payWay.findViewById(R.id.bt_confirm).performClick();
        Screens.settle(300);
        Activity withhold = screens.follow(2000);
        assertTrue(withhold instanceof UnionPayWithholdActivity);
        // The real name is already filled in from the rider's account.
        assertEquals("李四", text(withhold, R.id.et_real_name));
        ((TextView) withhold.findViewById(R.id.tv_card_no)).setText("62220212");
        // An eight-digit card number is refused with a toast and the screen stays put.
        click(withhold, R.id.btn_submit);
        assertEquals("请输入正确的银行卡号", ShadowToast.getTextOfLatestToast());
        ((TextView) withhold.findViewById(R.id.tv_card_no)).setText("6222021234567890123");
        ((TextView) withhold.findViewById(R.id.tv_phone)).setText(phone);
        // With a full-length card and a phone number the submit leaves for the bank's web page.
        click(withhold, R.id.btn_submit);
        Activity bank = screens.follow(2000);
        assertTrue(bank instanceof WebViewActivity);
        // The url carries its text percent-encoded, so it is decoded before the Chinese labels are
        // searched.
        String page = Uri.decode(bank.getIntent().getStringExtra("url"));
        // The page shows the card masked to its first four and last four digits with asterisks
        // between, and the reserved phone in full.
        assertTrue(page, page.contains("卡号 6222****0123") && page.contains("预留手机号 " + phone));
    }

    @Test
    public void settingsSignTheUserOut() {
        UserData rider = Accounts.rider(backend, phone);
        MainActivity main = myTab();
        ((View) main.findViewById(R.id.ral_userinfo).getParent()).findViewById(com.mellebex.commonui.R.id.title_bar_right).performClick();
        Activity settings = screens.follow(2000);
        assertTrue(settings instanceof SettingActivity);
        click(settings, R.id.stv_setting_exit_app);
        confirm();
        assertTrue(screens.follow(2000) instanceof LoginActivity);
        // Signing out clears the cached login flag and lands on the login screen.
        assertFalse(UserCacheData.getUserData().isLogin());
        // the token the user had is no longer the back end's
        UserCacheData.putUserData(rider);
        UserServiceApi api = RetrofitServiceManager.getInstance().create(UserServiceApi.class);
        assertEquals("登录信息已过期，请重新登录", assertThrows(ApiException.class, () -> api.getUserInfo().blockingFirst()).getMessage());
    }

    @Test
    public void cardManagementListsTheKeptDevices() {
        Accounts.signedIn(backend, phone, "abc12345");
        DeviceInfo band = new DeviceInfo();
        band.setDeviceName("BSJJ");
        band.setDeviceMac("C0:00:00:00:00:01");
        // Saves a device locally before the screen opens; the device screen reads this store, not
        // the back end.
        DeviceManageDao.sava(band);
        click(myTab(), R.id.stv_my_card_manage);
        // A longer wait than elsewhere before taking the device screen.
        Activity manage = screens.follow(3000);
        assertTrue(manage instanceof DevicesManageActivity);
        RecyclerView devices = manage.findViewById(com.mellebex.blereadservice.R.id.rv_device_list);
        assertEquals(1, devices.getAdapter().getItemCount());
        // With one device kept, the empty-list notice stays hidden.
        assertEquals(View.GONE, manage.findViewById(com.mellebex.blereadservice.R.id.tv_no_device).getVisibility());
    }

    @Test
    public void aNewNicknameIsKeptAndTheUserStaysSignedIn() {
        Accounts.signedIn(backend, phone, "abc12345");
        click(myTab(), R.id.ral_userinfo);
        Activity info = screens.follow(2000);
        assertTrue(info instanceof UpdateMyInfoActivity);
        ((EditText) info.findViewById(R.id.et_nick_name)).setText("小李");
        // The save button sits in the title bar's right slot.
        click(info, com.mellebex.commonui.R.id.title_bar_right);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Saving a nickname must not sign the user out.
        assertTrue(UserCacheData.getUserData().isLogin());
        UserServiceApi api = RetrofitServiceManager.getInstance().create(UserServiceApi.class);
        // The back end holds the new nickname, and a freshly opened my tab shows it too.
        assertEquals("小李", api.getUserInfo().blockingFirst().getData().getNickName());
        assertEquals("小李", text(myTab(), R.id.tv_nick_name));
    }

    @Test
    public void aboutShowsTheVersionChecksForANewOneAndDialsTheServiceLine() {
        // No user is signed in here; the about screen works without one.
        MainActivity main = myTab();
        click(main, R.id.stv_my_about);
        Activity about = screens.follow(2000);
        assertTrue(about instanceof AboutActivity);
        assertEquals("V1.0.0", text(about, R.id.tv_version_name));
        click(about, R.id.about_check_version);
        // The version check answers with an already-latest toast rather than an update dialog.
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
        click(about, R.id.about_service_phone);
        // The service phone first asks for confirmation; only then is the dial intent started.
        confirm();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dialled number is the one the about screen displays, so the test does not hard-code
        // it.
        assertEquals("tel:" + text(about, R.id.tv_iphone), dial.getDataString());
    }
}
