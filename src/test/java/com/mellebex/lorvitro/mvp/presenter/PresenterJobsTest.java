/*
 * Drives each presenter through its model to the shared back end and checks what reaches its view.
 * Recorder builds a dynamic proxy for any view contract and logs every call with its arguments.
 * setUp points RxJava's io scheduler at the trampoline, so model work runs on the calling thread,
 * and settle() idles the main looper so results posted there reach the view. signedIn() chains SMS
 * code, registration and password login, then caches the user for presenters that read it later.
 * tearDown resets RxJava so the scheduler override ends with the test.
 */
package com.mellebex.lorvitro.mvp.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mellebex.common.cache.UserCacheData;
import com.mellebex.common.entity.UserData;
import com.mellebex.tsmservice.entity.request.gildorcode.RideRecords;
import com.mellebex.tsmservice.entity.request.gildorcode.RideRecordsInfo;
import com.mellebex.commonui.R;
import com.mellebex.commonui.app.BasePresenter;
import com.mellebex.commonui.app.MvpView;
import com.mellebex.lorvitro.mvp.contract.AccountContract;
import com.mellebex.lorvitro.mvp.contract.AdBusinessContract;
import com.mellebex.lorvitro.mvp.contract.ApplyRealNameContract;
import com.mellebex.lorvitro.mvp.contract.CheckPwdContract;
import com.mellebex.lorvitro.mvp.contract.EvaluationDetailContract;
import com.mellebex.lorvitro.mvp.contract.EvaluationListContract;
import com.mellebex.lorvitro.mvp.contract.HomeFragmentContract;
import com.mellebex.lorvitro.mvp.contract.LoginSetPwdContract;
import com.mellebex.lorvitro.mvp.contract.QrCodeRidingRecordContract;
import com.mellebex.lorvitro.mvp.contract.RealNameInfoContract;
import com.mellebex.lorvitro.mvp.contract.SetPayPwdContract;
import com.mellebex.lorvitro.mvp.contract.SettingContract;
import com.mellebex.lorvitro.mvp.contract.UserContract;
import com.mellebex.lorvitro.mvp.model.AccountModel;
import com.mellebex.lorvitro.mvp.model.AdBusinessModel;
import com.mellebex.lorvitro.mvp.model.ApplyRealNameModel;
import com.mellebex.lorvitro.mvp.model.CheckPwdModel;
import com.mellebex.lorvitro.mvp.model.EvaluationDetailModel;
import com.mellebex.lorvitro.mvp.model.EvaluationListModel;
import com.mellebex.lorvitro.mvp.model.HomeFragmentModel;
import com.mellebex.lorvitro.mvp.model.LoginSetPwdModel;
import com.mellebex.lorvitro.mvp.model.QrCodeRidingRecordModel;
import com.mellebex.lorvitro.mvp.model.RealNameInfoModel;
import com.mellebex.lorvitro.mvp.model.SetPayPwdModel;
import com.mellebex.lorvitro.mvp.model.SettingModel;
import com.mellebex.lorvitro.mvp.model.UserModel;
import com.mellebex.tsmservice.entity.respond.account.AccoutRechargeData;
import com.mellebex.tsmservice.entity.respond.activity.EvaluationItemResBean;
import com.mellebex.tsmservice.entity.respond.activity.EvaluationListResBean;
import com.mellebex.tsmservice.entity.respond.additionalbusiness.AdvertisingData;
import com.mellebex.tsmservice.entity.respond.additionalbusiness.BannerBean;
import com.mellebex.tsmservice.entity.respond.user.RealNameStatusResp;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendStandIn;

/**
 * Each presenter family's call through its model to the back-end stand-in and back to its view
 * contract, driven with a recording view.
 */
@RunWith(RobolectricTestRunner.class)
public class PresenterJobsTest {
    /**
     * A static counter that gives each test a distinct phone on the shared back end. setUp pads it
     * to eight digits, so 0 gives 13900000000 and 12 gives 13900000012.
     */
    private static int nextPhone;
    private BackendStandIn backend;
    private String phone;

    /** A view of any contract that records the calls it gets, with their arguments. */
    static final class Recorder {
        /**
         * These are parallel lists: index i of names and of args describes the same call, in the
         * order the calls arrived.
         */
        final List<String> names = new ArrayList<>();
        final List<Object[]> args = new ArrayList<>();
        /**
         * Returned for getPhoneNumber at the moment the presenter asks, so it must be set before
         * the call that reads it.
         */
        String phoneNumber;

        @SuppressWarnings("unchecked")
        <V extends MvpView> V as(Class<V> contractView) {
            // getContext, getPhoneNumber and the loading calls are answered without being
            // recorded. Every other method is logged and returns null. For a method with no
            // parameters the proxy passes null as the argument array, and that null is stored as
            // it is.
            return (V) Proxy.newProxyInstance(contractView.getClassLoader(), new Class<?>[]{contractView}, (proxy, method, a) -> {
                switch (method.getName()) {
                    case "getContext":
                        return RuntimeEnvironment.getApplication();
                    case "getPhoneNumber":
                        return phoneNumber;
                    case "showLoading":
                    case "hideLoading":
                        return null;
                    default:
                        names.add(method.getName());
                        args.add(a);
                        return null;
                }
            });
        }

        /** The first argument of the last call of that name; fails when the view never got it. */
        @SuppressWarnings("unchecked")
        <T> T arg(String name) {
            // lastIndexOf makes a repeated callback yield its latest arguments, which the
            // evaluation test relies on. A recorded call without arguments yields null.
            int i = names.lastIndexOf(name);
            assertTrue(name + " not called; calls: " + names, i >= 0);
            return args.get(i) == null ? null : (T) args.get(i)[0];
        }
    }

    @Before
    public void setUp() throws Exception {
        new LauncherApplicationAgent(RuntimeEnvironment.getApplication(), null);
        backend = BackendStandIn.shared();
        // Every Schedulers.io() lookup now returns the trampoline, so work subscribed on io runs
        // at once on the test thread. Anything handed to the main looper still waits for settle().
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        phone = "139" + String.format("%08d", nextPhone++);
    }

    @After
    public void tearDown() {
        // Removes the scheduler handler so it does not outlive the test.
        RxJavaPlugins.reset();
    }

    /**
     * Binds the recorder as the contract type the presenter declares and returns the presenter, so
     * a call can follow in the same expression.
     */
    private static <V extends MvpView, P extends BasePresenter<V>> P attach(P presenter, Recorder view, Class<V> contract) {
        presenter.attachView(view.as(contract));
        return presenter;
    }

    private static void settle() {
        // Runs everything queued on the main looper, so results posted there reach the recorder
        // before the next step reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Registers the phone with the SMS code it got and signs in by password, as the screens do. */
    private Recorder signedIn() {
        Recorder view = new Recorder();
        view.phoneNumber = phone;
        UserPresenter user = attach(new UserPresenter(new UserModel()), view, UserContract.View.class);
        // The code requested here is the one smsCodeOf reads for register below. Each step settles
        // before the next one needs its result.
        user.getVerifyCode(1);
        settle();
        attach(new LoginSetPwdPresenter(new LoginSetPwdModel()), view, LoginSetPwdContract.View.class)
                .register(phone, backend.smsCodeOf(phone), "pw-" + phone);
        settle();
        // Password login as the phone just registered; the first argument of its loginSuccess is
        // the signed-in user.
        user.login("pw-" + phone);
        settle();
        UserData data = view.arg("loginSuccess");
        // Marked as logged in and cached, so later presenters that read UserCacheData act for this
        // user.
        data.setLoging(true);
        UserCacheData.putUserData(data);
        return view;
    }

    @Test
    public void advertisingShowsThePublishedAds() {
        // The shared back end may already hold ads from earlier tests, so the newest one is
        // expected last in the list.
        backend.publish("ads", "{\"bannerId\":\"ad-7\",\"bannerUrl\":\"https://ad.example/7\"}");
        Recorder view = new Recorder();
        // This presenter takes its view in its constructor rather than through attach.
        new AdBusinessPresenter(new AdBusinessModel(), view.as(AdBusinessContract.View.class)).loadAdvertising();
        settle();
        List<AdvertisingData> ads = view.arg("loadAdvertisingSuccess");
        assertEquals("ad-7", ads.get(ads.size() - 1).getBannerId());
    }

    @Test
    public void homeBusinessShowsBannersAndTheMessageEntry() {
        backend.publish("banners", "{\"appUrl\":\"https://app.example/bus\",\"iconPath\":\"bus.png\"}");
        backend.publish("messages", "{\"unread\":true,\"iconPath\":\"bell.png\"}");
        Recorder view = new Recorder();
        // Both published records must reach the view: the newest banner is read from the end of
        // the list, and the message entry only has to arrive.
        attach(new HomeFragmentPresenter(new HomeFragmentModel()), view, HomeFragmentContract.View.class).getHomeInfo("116.4", "39.9");
        settle();
        List<BannerBean> banners = view.arg("showBanner");
        assertEquals("https://app.example/bus", banners.get(banners.size() - 1).getAppUrl());
        assertNotNull(view.arg("showMessageApp"));
    }

    @Test
    public void registeredPhoneLogsInWithItsPassword() {
        Recorder view = signedIn();
        assertTrue(view.names.contains("getVerifyCodeSuccess"));
        assertTrue(view.names.contains("registerSuccess"));
        UserData user = view.arg("loginSuccess");
        assertEquals(phone, user.getPhone());
        assertNotNull(user.getToken());
    }

    @Test
    public void smsCodeLogsInAndCachesTheUser() {
        Recorder view = new Recorder();
        view.phoneNumber = phone;
        UserPresenter user = attach(new UserPresenter(new UserModel()), view, UserContract.View.class);
        // A type-2 code checked with checkVerifyCode both answers the view and fills the user
        // cache, as the token comparison shows.
        user.getVerifyCode(2);
        settle();
        user.checkVerifyCode(backend.smsCodeOf(phone), 2);
        settle();
        UserData data = view.arg("checkVerifyCodeSuccess");
        assertEquals(data.getToken(), UserCacheData.getUserData().getToken());
    }

    @Test
    public void invalidPhoneShowsAnErrorAndSendsNoCode() {
        Recorder view = new Recorder();
        view.phoneNumber = "1234";
        // A four-digit phone is refused before any code is sent: showError gets 1001 as its first
        // argument, and the back end holds no code for that number.
        attach(new UserPresenter(new UserModel()), view, UserContract.View.class).getVerifyCode(1);
        settle();
        assertEquals(Integer.valueOf(1001), view.arg("showError"));
        assertEquals(null, backend.smsCodeOf("1234"));
    }

    @Test
    public void payPasswordSetWithTheSmsCodeIsTheOneChecked() {
        Recorder view = signedIn();
        // A fresh code, requested after sign-in, is sent with the new pay password 135790.
        attach(new UserPresenter(new UserModel()), view, UserContract.View.class).getVerifyCode(3);
        settle();
        attach(new SetPayPwdPresenter(new SetPayPwdModel()), view, SetPayPwdContract.View.class)
                .setPayPwd(backend.smsCodeOf(phone), "135790");
        settle();
        CheckPwdPresenter check = attach(new CheckPwdPresenter(new CheckPwdModel()), view, CheckPwdContract.View.class);
        // A wrong password brings showError 1005 and no success. The count of exactly one
        // checkPayPwdSuccess below shows that only the right password passed.
        check.checkPayPwd("000000");
        settle();
        assertEquals(Integer.valueOf(1005), view.arg("showError"));
        check.checkPayPwd("135790");
        settle();
        assertTrue(view.names.contains("setPayPwdSuccess"));
        assertTrue(view.names.contains("checkPayPwdSuccess"));
        assertEquals(1, view.names.stream().filter("checkPayPwdSuccess"::equals).count());
    }

    @Test
    public void uploadedRealNameIsTheStatusRead() {
        Recorder view = signedIn();
        // The name and id number uploaded here are the ones the status call reads back for the
        // same cached user.
        attach(new ApplyRealNamePresenter(new ApplyRealNameModel()), view, ApplyRealNameContract.View.class)
                .uploadRealNameInfo("张三", "110101199001011234");
        settle();
        attach(new RealNameInfoPresenter(new RealNameInfoModel()), view, RealNameInfoContract.View.class).getRealNameStatus();
        settle();
        assertNotNull(view.arg("uploadRealNameInfoSuccess"));
        RealNameStatusResp status = view.arg("getRealNameStatusSuccess");
        assertEquals("张三", status.getRealName());
        assertEquals("110101199001011234", status.getIdCardNum());
    }

    @Test
    public void qrCodeRideRecordsListThePublishedTrip() {
        backend.publish("rides", "{\"orderNo\":\"R-100\",\"qrcodeOrderId\":\"R-100\",\"cityName\":\"示例市\",\"orderAmount\":200}");
        Recorder view = signedIn();
        attach(new QrCodeRidingReCodePresenter(new QrCodeRidingRecordModel()), view, QrCodeRidingRecordContract.View.class)
                .getRideRecords(UserCacheData.getUserData().getUserId(), 1, "10");
        settle();
        RideRecordsInfo records = view.arg("getRideRecordsSuccess");
        boolean listed = false;
        // The published ride only has to appear somewhere in the list, since earlier tests may
        // have published other rides.
        for (RideRecords ride : records.getTqrcodeTripInfoList()) {
            listed |= "R-100".equals(ride.getQrcodeOrderId());
        }
        assertTrue(listed);
    }

    @Test
    public void rechargeOrderComesBackUnpaidAndTheBalanceStays() {
        Recorder view = signedIn();
        AccountPresenter account = attach(new AccountPresenter(new AccountModel()), view, AccountContract.View.class);
        // Placing a recharge order with trade number TN-42 does not pay it, and the balance query
        // afterwards still reaches its success callback.
        account.accountRecharge("TN-42");
        settle();
        account.accountBalance();
        settle();
        AccoutRechargeData order = view.arg("accountRechargeSuccess");
        assertEquals("TN-42", order.getOnLineTN());
        assertEquals(Integer.valueOf(1), order.getTradingStatus()); // 1: not paid yet
        assertNotNull(view.arg("getAccountBalanceSuccess"));
    }

    @Test
    public void evaluatedRideLeavesTheListAndIsReadBack() {
        backend.publish("rides", "{\"orderNo\":\"R-200\",\"qrcodeOrderId\":\"R-200\",\"cityName\":\"示例市\",\"orderAmount\":150}");
        Recorder view = signedIn();
        EvaluationListPresenter list = attach(new EvaluationListPresenter(new EvaluationListModel()), view, EvaluationListContract.View.class);
        list.getEvaluateList(1, 10);
        settle();
        List<EvaluationListResBean> before = view.arg("getEvaluationListSuccess");
        assertTrue(before.stream().anyMatch(r -> "R-200".equals(r.getOrderNo())));

        attach(new EvaluationDetailPresenter(new EvaluationDetailModel()), view, EvaluationDetailContract.View.class)
                .ridingEvaluate("R-200", 1, 0, 1, "T-1");
        settle();
        // Both calls are queued before a single settle. The second list success replaces the first
        // as the latest, so after is read from the list fetched after the evaluation, while before
        // was read earlier.
        list.getEvaluateItem("R-200");
        list.getEvaluateList(1, 10);
        settle();
        assertTrue(view.names.contains("getEvaluateSuccess"));
        EvaluationItemResBean item = view.arg("getEvaluateItemSuccess");
        assertEquals(1, item.getDriver());
        assertEquals(0, item.getBusWaitTime());
        List<EvaluationListResBean> after = view.arg("getEvaluationListSuccess");
        assertTrue(after.stream().noneMatch(r -> "R-200".equals(r.getOrderNo())));
    }

    @Test
    public void loggingOutEndsTheSession() {
        Recorder view = signedIn();
        attach(new SettingPresenter(new SettingModel()), view, SettingContract.View.class).loginout();
        settle();
        assertTrue(view.names.contains("loginoutSuccess"));
        // the old token no longer signs a call: the server asks to log in again
        Robolectric.buildActivity(Activity.class).setup();
        attach(new RealNameInfoPresenter(new RealNameInfoModel()), view, RealNameInfoContract.View.class).getRealNameStatus();
        settle();
        assertFalse(view.names.contains("getRealNameStatusSuccess"));
        assertEquals("登录超时", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.sweet_title_text)).getText().toString());
    }
}
