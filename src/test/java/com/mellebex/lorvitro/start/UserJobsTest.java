package com.mellebex.lorvitro.start;

import static standin.Jobs.click;
import static standin.Jobs.type;
import static standin.Jobs.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mellebex.common.cache.UserCacheData;
import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.entity.UserData;
import com.mellebex.common.network.RetrofitServiceManager;
import com.mellebex.lorvitro.launcher.R;
import com.mellebex.commonui.superview.SuperTextView;
import com.mellebex.lorvitro.mvp.view.activity.MainActivity;
import com.mellebex.lorvitro.mvp.view.activity.my.PayManageActivity;
import com.mellebex.lorvitro.mvp.view.activity.usermodel.ApplyRealNameActivity;
import com.mellebex.lorvitro.mvp.view.activity.usermodel.EvaluationDetailActivity;
import com.mellebex.lorvitro.mvp.view.activity.usermodel.EvaluationListActivity;
import com.mellebex.lorvitro.mvp.view.activity.usermodel.FingerprintActivity;
import com.mellebex.lorvitro.mvp.view.activity.usermodel.LoginActivity;
import com.mellebex.lorvitro.mvp.view.activity.usermodel.LoginBySmsCodeActivity;
import com.mellebex.lorvitro.mvp.view.activity.usermodel.LoginSetPwdActivity;
import com.mellebex.lorvitro.mvp.view.activity.usermodel.MyRealNameInfoActivity;
import com.mellebex.lorvitro.mvp.view.activity.usermodel.RegisterActivity;
import com.mellebex.lorvitro.mvp.view.activity.usermodel.SetFingerprintActivity;
import com.mellebex.lorvitro.mvp.view.activity.usermodel.VerifyCodeActivity;
import com.mellebex.lorvitro.utils.MD5Utils;
import com.mellebex.tsmservice.api.UserServiceApi;
import com.mellebex.tsmservice.entity.request.user.UserLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendStandIn;

/**
 * Signing in and the user's screens, driven as a user would, the back-end stand-in answering.
 */
@RunWith(RobolectricTestRunner.class)
public class UserJobsTest {
    /**
     * The counter is static so it keeps counting across the per-test instances.
     */
    private static int next = 1000;
    private final Screens screens = new Screens();
    private BackendStandIn backend;
    private String phone;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.shared();
        UserCacheData.removeUserData();
        // With next at 1000 the phone is "13700001000", and the post-increment makes the next
        // test's phone "13700001001".
        phone = "1370000" + next++;
    }

    /** Registers the phone with a password at the back end and signs in, as a returning user. */
    private UserData signedIn(String password) {
        // The returned user is ignored by the callers; they rely on the signed-in state this call
        // leaves in the cache.
        return Accounts.signedIn(backend, phone, password);
    }

    @Test
    public void loginRefusesAnEmptyAndAWrongCodeAndLetsTheRightOneIn() {
        Activity login = screens.start(LoginActivity.class);
        type(login, R.id.et_phone_new_login, phone);
        // Asking for a code makes the back end hold one for this phone, which smsCodeOf reads back
        // so the test can type the real code later.
        click(login, R.id.tv_counter_veryfied_code);
        String code = backend.smsCodeOf(phone);
        assertNotNull(code);
        ((CheckBox) login.findViewById(R.id.cb_protocol_new_register)).setChecked(true);
        click(login, R.id.bt_login_new_login);
        // With the code field empty, the login is refused with a toast.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // This picks a code sure to differ from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        type(login, R.id.et_pwd_new_login, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.bt_login_new_login);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // The wrong code leaves the cached user signed out.
        assertFalse(UserCacheData.getUserData().isLogin());
        type(login, R.id.et_pwd_new_login, code);
        click(login, R.id.bt_login_new_login);
        // With the right code, the screen routes to main and the cached user is marked as logged
        // in.
        assertTrue(screens.follow(2000) instanceof MainActivity);
        assertTrue(UserCacheData.getUserData().isLogin());
    }

    @Test
    public void smsCodeLoginGoesThroughTheVerifyScreen() {
        // An account with a password is registered first and then signed out, so the SMS login
        // below is for an existing account.
        signedIn("abc12345");
        UserCacheData.removeUserData();
        Activity sms = screens.start(LoginBySmsCodeActivity.class);
        type(sms, R.id.et_phone_login, phone);
        click(sms, R.id.bt_get_code_login);
        // Getting the code routes to the verify screen rather than showing a code field here.
        Activity verify = screens.follow(2000);
        assertTrue(verify instanceof VerifyCodeActivity);
        // Typing the full code is enough to submit it; settling lets the answer arrive before the
        // next screen is followed.
        type(verify, R.id.veryfied_code_edittext, backend.smsCodeOf(phone));
        Screens.settle(300);
        assertTrue(screens.follow(2000) instanceof MainActivity);
        assertEquals(phone, UserCacheData.getUserData().getPhone());
        assertTrue(UserCacheData.getUserData().isLogin());
    }

    @Test
    public void registerVerifiesTheCodeAndSetsTheLoginPassword() {
        Activity register = screens.start(RegisterActivity.class);
        type(register, R.id.et_phone_new_register, phone);
        ((CheckBox) register.findViewById(R.id.cb_protocol_new_register)).setChecked(true);
        click(register, R.id.bt_get_code_new_register);
        Activity verify = screens.follow(2000);
        // Registration also goes through the verify screen, and a right code routes on to setting
        // the login password.
        type(verify, R.id.veryfied_code_edittext, backend.smsCodeOf(phone));
        Screens.settle(300);
        Activity setPwd = screens.follow(2000);
        assertTrue(setPwd instanceof LoginSetPwdActivity);
        type(setPwd, R.id.et_login_pwd1, "abc12345");
        // The second entry differs from the first only in its last character, which is enough to
        // get the mismatch toast.
        type(setPwd, R.id.et_login_pwd2, "abc12346");
        click(setPwd, R.id.bt_confirm_set_login_pwd);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(setPwd, R.id.et_login_pwd2, "abc12345");
        click(setPwd, R.id.bt_confirm_set_login_pwd);
        assertTrue(screens.follow(2000) instanceof MainActivity);
        // Logging in straight through the API with the MD5 of the password shows that the back end
        // now holds the password the screen set; blockingFirst waits for the single answer.
        UserLogin login = new UserLogin();
        login.setUserName(phone);
        login.setPassword(MD5Utils.encodeMd5("abc12345"));
        BaseRespBean<UserData> answer = RetrofitServiceManager.getInstance().create(UserServiceApi.class).login(login).blockingFirst();
        assertTrue(answer.isSuccess());
    }

    @Test
    public void fingerprintIsSetUpAndThenUnlocks() {
        // The fingerprint shadow is set to report hardware and one enrolled fingerprint before any
        // screen starts, so the screens find fingerprints available.
        ShadowFingerprintManager fingerprints = Shadow.extract(
                RuntimeEnvironment.getApplication().getSystemService(Context.FINGERPRINT_SERVICE));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        signedIn("abc12345");
        Activity set = screens.start(SetFingerprintActivity.class);
        click(set, R.id.cb_fingerorint);
        // The confirm button comes from the commonui library's resources, since the dialog is that
        // library's.
        ShadowDialog.getLatestDialog().findViewById(com.mellebex.commonui.R.id.sweet_confirm_button).performClick();
        Screens.settle(100);
        // Success is reported through the shadow, and settling runs the main-thread work that
        // marks the user and checks the box.
        fingerprints.authenticationSucceeds();
        Screens.settle(100);
        assertTrue(UserCacheData.getUserData().isFingerprint());
        assertTrue(((CheckBox) set.findViewById(R.id.cb_fingerorint)).isChecked());

        Activity unlock = screens.start(FingerprintActivity.class);
        click(unlock, R.id.iv_finger);
        // A failed read shows a toast and keeps the unlock screen open; only a success finishes
        // it.
        fingerprints.authenticationFails();
        Screens.settle(100);
        assertEquals("指纹识别失败", ShadowToast.getTextOfLatestToast());
        assertFalse(unlock.isFinishing());
        fingerprints.authenticationSucceeds();
        Screens.settle(100);
        assertTrue(unlock.isFinishing());
    }

    @Test
    public void realNameIsAppliedForAndShownMasked() {
        signedIn("abc12345");
        Activity apply = screens.start(ApplyRealNameActivity.class);
        type(apply, R.id.et_real_name, "张三");
        type(apply, R.id.et_id_card_num, "11010519491231002X");
        click(apply, R.id.bt_submit_real_name);
        // A submit that the back end accepts finishes the apply screen.
        assertTrue(apply.isFinishing());
        Activity manage = screens.start(PayManageActivity.class);
        // The pay-manage screen reads the real-name state after the submit and shows it as done.
        assertEquals("已实名", ((SuperTextView) manage.findViewById(R.id.stv_real_name)).getRightTextView().getText().toString());
        Activity info = screens.start(MyRealNameInfoActivity.class);
        assertEquals("张三", ((TextView) info.findViewById(R.id.tv_real_name)).getText().toString());
        // The 18-character number is shown with only its first and last characters; the other 16
        // are asterisks.
        assertEquals("1****************X", ((TextView) info.findViewById(R.id.real_card_num)).getText().toString());
        assertEquals(phone, ((TextView) info.findViewById(R.id.tv_real_phone)).getText().toString());
    }

    @Test
    public void aRideIsEvaluatedFromTheListAndLeavesIt() {
        signedIn("abc12345");
        // The order number is built from this test's phone, so it is unique to the account.
        String order = "E-" + phone;
        // One ride is published for the list, with its order number also used as the QR-code order
        // id.
        backend.publish("rides", "{\"orderNo\":\"" + order + "\",\"qrcodeOrderId\":\"" + order
                + "\",\"cityName\":\"示例市\",\"orderAmount\":150,\"upTime\":\"1765000000000\"}");
        Activity list = screens.start(EvaluationListActivity.class);
        RecyclerView rides = list.findViewById(R.id.rv_orcode_manage_list);
        assertTrue(texts(rides).contains("订单号" + order));
        // This finds which laid-out row holds this order, since the list may hold other rows
        // before it.
        int position = 0;
        while (!texts(rides.getChildAt(position)).contains(order)) {
            position++;
        }
        rides.getChildAt(position).performClick();
        Screens.settle(300);
        Activity detail = screens.follow(2000);
        assertTrue(detail instanceof EvaluationDetailActivity);
        click(detail, R.id.bt_confirm);
        // Confirming before any rating is chosen is refused with a toast.
        assertEquals("请您对司机进行评价", ShadowToast.getTextOfLatestToast());
        ((RadioButton) detail.findViewById(R.id.rb0)).setChecked(true);
        ((RadioButton) detail.findViewById(R.id.rb4)).setChecked(true);
        ((RadioButton) detail.findViewById(R.id.rb8)).setChecked(true);
        // With rb0, rb4 and rb8 checked, the confirm goes through and the completion view is
        // shown.
        click(detail, R.id.bt_confirm);
        assertEquals(android.view.View.VISIBLE, detail.findViewById(R.id.complete_ll).getVisibility());
        Activity again = screens.start(EvaluationListActivity.class);
        // A newly started list no longer holds the order, so an evaluated ride leaves the list.
        assertFalse(texts(again.findViewById(R.id.rv_orcode_manage_list)).contains(order));
    }
}
