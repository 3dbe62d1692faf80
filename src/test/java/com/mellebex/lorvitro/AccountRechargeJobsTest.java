/*
 * Runs the older app's account and recharge screens the way a user would. OlderScreens opens
 * screens, follows started activities and taps views, while the TSM backend from
 * OlderScreens.backend() issues SMS codes, holds accounts and records orders. Each test starts
 * signed out through BaseApplication's shared login state. It then checks that state, the latest
 * toast or alert, and the backend's records. The CardIsoDep shadow lets a SecureElementStandIn be
 * tapped onto SwipeActivity as an NFC card.
 */
package com.mellebex.lorvitro;

import static standin.Jobs.type;
import static com.mellebex.lorvitro.older.OlderScreens.click;
import static com.mellebex.lorvitro.older.OlderScreens.follow;
import static com.mellebex.lorvitro.older.OlderScreens.next;
import static com.mellebex.lorvitro.older.OlderScreens.nextScreen;
import static com.mellebex.lorvitro.older.OlderScreens.open;
import static com.mellebex.lorvitro.older.OlderScreens.tap;
import static standin.Jobs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioButton;

import com.mellebex.lorvitro.base.BaseApplication;
import com.mellebex.lorvitro.enums.EnumPayChannel;
import com.mellebex.lorvitro.older.OlderScreens;
import com.mellebex.lorvitro.physical.CardInfoActivity;
import com.mellebex.lorvitro.physical.SwipeActivity;
import com.mellebex.lorvitro.start.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.backend.BackendStandIn;
import standin.backend.TsmContentStandIn;
import standin.backend.TsmRechargeDeskStandIn;
import standin.se.SecureElementStandIn;

/**
 * The older version's account and recharge screens, driven as a user would with the TSM stand-in
 * answering: registering with the SMS code, a password reset with the SMS code and a password
 * revised, each then signing in; a wrong code refused; and a recharge of a card held to the phone,
 * from its card info to an unpaid order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OlderScreens.CardIsoDep.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountRechargeJobsTest {
    /**
     * The backend is shared through OlderScreens; accounts is its TSM content part, which opens
     * accounts and reports the SMS code sent to each number.
     */
    private BackendStandIn backend;
    private TsmContentStandIn accounts;

    @Before
    public void setUp() throws Exception {
        backend = OlderScreens.backend();
        accounts = backend.tsm.content;
        // BaseApplication is one shared instance, so the login flag is cleared before each test;
        // tests that need a signed-in user set it again themselves.
        BaseApplication.getInstance().setLogin(false);
    }

    @Test
    public void aNewAccountIsRegisteredWithItsSmsCodeAndSignedIn() throws Exception {
        LoginActivity login = open(LoginActivity.class, null).get();
        click(login, R.id.registerLink);
        RegisterActivity register = (RegisterActivity) follow(next(500)).get();
        type(register, R.id.register_mdn, "13900000021");
        type(register, R.id.register_password, "new12345");
        type(register, R.id.register_password_confirm, "new12345");
        // The agreement link opens a web view whose title is checked before the test returns to
        // tick the agreement box.
        click(register, R.id.user_agreement_link);
        assertEquals("用户协议", text((WebViewActivity) follow(next(500)).get(), R.id.title_name));
        register.findViewById(R.id.agreement_box).performClick();
        Screens.shot(register, "older-RegisterActivity");
        click(register, R.id.next_button);
        VerifyCodeActivity verify = (VerifyCodeActivity) follow(next(500)).get();
        click(verify, R.id.get_verify_code_button);
        Screens.settle(1000);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // The code typed is the one the backend recorded as sent to this number.
        type(verify, R.id.verify_code_input, accounts.smsCodeOf("13900000021"));
        Screens.shot(verify, "older-VerifyCodeActivity");
        click(verify, R.id.verify_code_button);
        // Registration must end on the home screen, with the new number signed in and a session ID
        // issued.
        assertEquals("HomeActivity", nextScreen(3000));
        assertTrue(BaseApplication.getInstance().isLogin());
        assertEquals("13900000021", BaseApplication.getInstance().getUserName());
        assertNotNull(BaseApplication.getInstance().getSessionID());
    }

    @Test
    public void aWrongSmsCodeIsRefusedAndOpensNoAccount() throws Exception {
        // Opens the verify screen directly, with a phone number, a password and type 1 as extras,
        // instead of arriving from another screen.
        Intent intent = new Intent().putExtra("phoneNo", "13900000022").putExtra("password", "new12345").putExtra("type", 1);
        VerifyCodeActivity verify = (VerifyCodeActivity) open(VerifyCodeActivity.class, intent.getExtras()).get();
        click(verify, R.id.get_verify_code_button);
        Screens.settle(1000);
        String sent = accounts.smsCodeOf("13900000022");
        // Picks a code that is sure to differ from the one sent: 000001 when the sent code is
        // 000000, otherwise 000000.
        type(verify, R.id.verify_code_input, sent.equals("000000") ? "000001" : "000000");
        click(verify, R.id.verify_code_button);
        Screens.settle(1000);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(BaseApplication.getInstance().isLogin());
        // The failed attempt must leave the sent code unchanged and nobody signed in.
        assertEquals(sent, accounts.smsCodeOf("13900000022"));
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCodeAndTheNewOneSignsIn() throws Exception {
        // The account exists with its old password before the reset begins.
        accounts.openAccount("13900000023", "old12345");
        LoginActivity login = open(LoginActivity.class, null).get();
        click(login, R.id.resetPwLink);
        PasswordResetActivity reset = (PasswordResetActivity) follow(next(500)).get();
        type(reset, R.id.reset_mdn, "13900000023");
        type(reset, R.id.reset_password, "new12345");
        type(reset, R.id.reset_password_confirm, "new12345");
        click(reset, R.id.btn_reset_password);
        VerifyCodeActivity verify = (VerifyCodeActivity) follow(next(500)).get();
        // The verify screen reached from the reset screen carries its own title, which tells it
        // apart from the registration path.
        assertEquals("找回密码", text(verify, R.id.title_name));
        click(verify, R.id.get_verify_code_button);
        Screens.settle(1000);
        type(verify, R.id.verify_code_input, accounts.smsCodeOf("13900000023"));
        click(verify, R.id.verify_code_button);
        Screens.settle(1000);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        // After the reset the app returns to the login screen, where the new password must sign
        // in.
        signIn((LoginActivity) follow(next(500)).get(), "13900000023", "new12345");
    }

    @Test
    public void aSignedInUserRevisesThePasswordFromThePersonalTabAndSignsInWithTheNewOne() throws Exception {
        accounts.openAccount("13900000024", "old12345");
        // Signs in through the shared state only, so the home screen opens as it would for a
        // signed-in user without a login round trip.
        BaseApplication.getInstance().setUserName("13900000024");
        BaseApplication.getInstance().setLogin(true);
        HomeActivity home = open(HomeActivity.class, null).get();
        ((RadioButton) home.findViewById(R.id.rbtn_person)).setChecked(true);
        Screens.settle(300);
        ((RadioButton) home.findViewById(R.id.modify)).setChecked(true);
        // Checking the modify button on the personal tab starts the revise screen.
        PasswordReviseActivity revise = (PasswordReviseActivity) follow(next(1000)).get();
        type(revise, R.id.revise_old_password, "old12345");
        type(revise, R.id.revise_password, "rev12345");
        type(revise, R.id.revise_password_confirm, "rev12345");
        Screens.shot(revise, "older-PasswordReviseActivity");
        click(revise, R.id.btn_revise_password);
        Screens.settle(1000);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // A successful revision signs the user out and leads back to login, where only the new
        // password is tried.
        assertFalse(BaseApplication.getInstance().isLogin());
        signIn((LoginActivity) follow(next(500)).get(), "13900000024", "rev12345");
    }

    @Test
    public void rechargeFromTheCardInfoShowsTheBalanceAndEndsOnAnUnpaidOrder() throws Exception {
        // NFC is switched on so that SwipeActivity takes the tapped card.
        OlderScreens.nfcOn();
        // The card's balance 2580 appears on the recharge screen as 25.80元, that is 2580 / 100.
        SecureElementStandIn card = new SecureElementStandIn("12345678").withTransitApplet(OlderScreens.TRANSIT, 2580);
        BaseApplication.getInstance().setUserName(OlderScreens.PHONE);
        BaseApplication.getInstance().setLogin(true);
        BaseApplication.getInstance().setBindType(3);
        ActivityController<SwipeActivity> swipe = open(SwipeActivity.class, null);
        // Delivering the tap as a new intent to the running SwipeActivity starts the card read,
        // which must reach CardInfoActivity within 5 s.
        swipe.newIntent(tap(card));
        CardInfoActivity info = (CardInfoActivity) follow(next(5000)).get();
        Screens.shot(info, "older-CardInfoActivity");
        click(info, R.id.recharge_button);
        RechargeActivity recharge = (RechargeActivity) follow(next(500)).get();
        assertEquals("25.80元", text(recharge, R.id.recharge_balance));
        // The card number shown is the key under which the backend files the order.
        String cardNo = text(recharge, R.id.recharge_card_no);
        // Amount 50 and pay type 2 become the order's amount 5000 (50 × 100, in cents) and its
        // channel CMB_PHONE.
        click(recharge, R.id.recharge_amount_50);
        click(recharge, R.id.recharge_pay_type_2);
        Screens.shot(recharge, "older-RechargeActivity");
        click(recharge, R.id.nfc_recharge_confirm_button);
        Screens.settle(3000);
        // Each order row is read by index: 1 is the pay channel, 3 the amount and 4 the state.
        List<String[]> orders = backend.tsm.orders.ordersOf(cardNo);
        assertEquals(1, orders.size());
        assertEquals(EnumPayChannel.CMB_PHONE, orders.get(0)[1]);
        assertEquals("5000", orders.get(0)[3]);
        // No payment is completed, so the order stays unpaid and the app shows its payment-failed
        // alert.
        assertEquals(TsmRechargeDeskStandIn.UNPAID, orders.get(0)[4]);
        assertEquals("支付失败", OlderScreens.alert());
    }

    /**
     * Signs in with the given number and password, and requires landing on the home screen with
     * the login flag set.
     */
    private static void signIn(LoginActivity login, String mdn, String password) {
        type(login, R.id.loginNumberEt, mdn);
        type(login, R.id.loginPasswordEt, password);
        click(login, R.id.loginBt);
        assertEquals("HomeActivity", nextScreen(3000));
        assertTrue(BaseApplication.getInstance().isLogin());
    }

}
