package com.mellebex.tsmservice.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.google.gson.Gson;
import com.mellebex.common.cache.UserCacheData;
import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.entity.UserData;
import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.common.network.RetrofitServiceManager;
import com.mellebex.commonui.R;
import com.mellebex.commonui.SweetAlert.SweetAlertDialog;
import com.mellebex.commonui.app.MvpView;
import com.mellebex.tsmservice.entity.request.core.DownloadApplet;
import com.mellebex.tsmservice.entity.request.core.MyAppletsReq;
import com.mellebex.tsmservice.entity.request.user.SmsVerificationCode;
import com.mellebex.tsmservice.entity.request.user.UserLogin;
import com.mellebex.tsmservice.entity.request.user.UserRegister;
import com.mellebex.tsmservice.entity.respond.core.MyAppletsResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendStandIn;

/**
 * The back end's jobs, through RetrofitServiceManager and the Api interfaces against the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendJobsTest {
    private BackendStandIn backend;
    private UserServiceApi userApi;

    @Before
    public void setUp() throws Exception {
        // The new agent is not kept; the login test reaches it through
        // LauncherApplicationAgent.getInstance().
        new LauncherApplicationAgent(RuntimeEnvironment.getApplication(), null);
        backend = BackendStandIn.shared();
        // A new proxy for every test, built by the RetrofitServiceManager singleton.
        userApi = RetrofitServiceManager.getInstance().create(UserServiceApi.class);
    }

    private void register(String phone, String password) {
        SmsVerificationCode sms = new SmsVerificationCode();
        sms.setPhone(phone);
        // Sent first so that smsCodeOf has a code for this phone when register is built.
        userApi.sendSMS(sms).blockingFirst();
        UserRegister register = new UserRegister();
        register.setUserName(phone);
        register.setPassword(password);
        register.setVerifyCode(backend.smsCodeOf(phone));
        // Blocks until the reply arrives, so a login right after finds the account.
        userApi.register(register).blockingFirst();
    }

    /**
     * Only builds the request body; nothing is sent here.
     */
    private static UserLogin login(String phone, String password) {
        UserLogin login = new UserLogin();
        login.setUserName(phone);
        login.setPassword(password);
        return login;
    }

    @Test
    public void registeredPhoneLogsInAndTheCachedUserHoldsTheToken() {
        register("13800000001", "secret");

        // Takes the first emission's data, which holds the token the server issued.
        UserData user = userApi.login(login("13800000001", "secret")).blockingFirst().getData();
        assertNotNull(user.getToken());
        // Marked as logged in before it is cached, as Jobs.signIn also does.
        user.setLoging(true);
        UserCacheData.putUserData(user);

        // The cache hands back the same token it was given.
        assertEquals(user.getToken(), UserCacheData.getUserData().getToken());
        // TsmApi is looked up by interface name in the micro-app context; its login() returns the
        // cached token.
        TsmApi tsmApi = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(TsmApi.class.getName());
        assertEquals(user.getToken(), tsmApi.login());
        // the cached token now signs the calls: the server knows who asks
        assertEquals("13800000001", userApi.getUserInfo().blockingFirst().getData().getPhone());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() {
        register("13800000002", "secret");
        // A one-element array so the anonymous MvpView can write into it.
        final String[] shown = new String[1];
        // Not blocking: the assertion right after subscribe expects showError to have run already.
        userApi.login(login("13800000002", "guess")).subscribe(new MyDisposableObserver<BaseRespBean<UserData>>(new MvpView() {
            @Override
            public void showLoading(String msg) {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public Context getContext() {
                return RuntimeEnvironment.getApplication();
            }

            @Override
            public void showError(int errorType, String errorLabel) {
                // Error type and label joined by one space, so the result reads "1005 " followed
                // by the label.
                shown[0] = errorType + " " + errorLabel;
            }
        }));
        assertEquals("1005 用户名或密码错误", shown[0]);
    }

    @Test
    public void aTokenTheServerNoLongerKnowsAsksToLogInAgain() {
        // An activity is created and resumed first; the re-login dialog is expected to appear over
        // it.
        Robolectric.buildActivity(Activity.class).setup();
        UserData stale = new Gson().fromJson("{\"phone\":\"13800000003\",\"token\":\"expired\"}", UserData.class);
        UserCacheData.putUserData(stale);

        // Uses the observer with no MvpView; the outcome is read from the dialog on screen.
        userApi.getUserInfo().subscribe(new MyDisposableObserver<BaseRespBean<UserData>>());

        // Casts the most recently shown dialog.
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("登录超时", ((TextView) dialog.findViewById(R.id.sweet_title_text)).getText().toString());
    }

    @Test
    public void appletListReturnsTheAppletDownloadedBefore() {
        SeManageServiceApi seApi = RetrofitServiceManager.getInstance().create(SeManageServiceApi.class);
        DownloadApplet download = new DownloadApplet();
        download.setSeid("SE0001");
        download.setAppletAid("A00000063201010510009156000014A1");
        download.setAppletVersion("1.0");
        // The download must complete before myApplets, which lists applets for the same SEID.
        seApi.downloadApplet(download).blockingFirst();

        MyAppletsReq list = new MyAppletsReq();
        list.setSeid("SE0001");
        MyAppletsResp applets = seApi.myApplets(list).blockingFirst().getData();
        // Exactly one applet, the one downloaded above.
        assertEquals(1, applets.getAppInfoList().size());
        assertEquals("A00000063201010510009156000014A1", applets.getAppInfoList().get(0).getEpAppAid());
    }
}
