/*
 * Signs the user in by one of three paths: phone number plus SMS code, Alipay authorization, or
 * fingerprint, which hands off to FingerprintActivity. For SMS, the code button checks the phone
 * number, caches it, starts a 60-second countdown and asks the presenter for a code; the login
 * button checks the code field and the agreement box before asking the presenter to verify. For
 * Alipay, the presenter returns auth info, AuthTask runs on a worker thread, and mHandler brings
 * the result back to the main thread for the presenter. A verified code, or an Alipay login whose
 * phone passes the mobile-number check, ends in loginSuccess, which merges the user's stored
 * fingerprint settings, saves the user and opens the main screen.
 */
package com.mellebex.lorvitro.mvp.view.activity.usermodel;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.Loader;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alipay.sdk.app.AuthTask;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.mellebex.common.cache.UserCacheData;
import com.mellebex.common.cache.UserCacheImpl;
import com.mellebex.common.entity.UserData;
import com.mellebex.common.entity.UserFingerData;
import com.mellebex.common.entity.UserFingerListData;
import com.mellebex.common.utils.AuthResult;
import com.mellebex.common.utils.BuyingUtils;
import com.mellebex.commonui.SweetAlert.SweetAlertDialog;
import com.mellebex.commonui.app.CrbMvpBaseActivity;
import com.mellebex.commonui.app.PresenterFactory;
import com.mellebex.commonui.app.PresenterLoader;
import com.mellebex.commonui.superview.SuperButton;
import com.mellebex.commonui.titlebar.widget.CommonTitleBar;
import com.mellebex.lorvitro.launcher.R;
import com.mellebex.lorvitro.mvp.contract.UserContract;
import com.mellebex.lorvitro.mvp.model.UserModel;
import com.mellebex.lorvitro.mvp.presenter.UserPresenter;
import com.mellebex.lorvitro.utils.AppUtils;
import com.mellebex.lorvitro.utils.LorvitroAppSwithAppUtils;
import com.mellebex.lorvitro.utils.FingerUtils;
import com.mellebex.lorvitro.utils.goldqrcode.GoldQrCodeUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 新登录页面
 */
public class LoginActivity extends CrbMvpBaseActivity<UserContract.Presenter, UserContract.View> implements UserContract.View {

    @BindView(R.id.et_phone_new_login)
    EditText mEtPhoneNewLogin;
    @BindView(R.id.view_divider_account)
    View mDividerAccount;
    @BindView(R.id.et_pwd_new_login)
    EditText mEtPwdNewLogin;
    @BindView(R.id.view_divider_pwd)
    View mDividerPwd;
    @BindView(R.id.tv_counter_veryfied_code)
    TextView mTvCounter;
    @BindView(R.id.sp_login_alipay)
    TextView mAlipayLogin;
    @BindView(R.id.bt_login_new_login)
    SuperButton mBtLoginNewLogin;
    @BindView(R.id.cb_protocol_new_register)
    CheckBox mCbProtocolNewRegister;

    /**
     * Passed to both getVerifyCode and checkVerifyCode, so the request and the check use the same
     * type.
     */
    public final static int VERIFY_CODE_FROM_TYPE_LOGIN = 3;

    Observer mObserver;
    /**
     * Subscription of the running countdown, set in onSubscribe and ended by disposeCounter.
     */
    Disposable mDisposable;
    // 手机号
    private String phoneNum;
    @BindView(R.id.tv_sms_code_login)
    TextView mSmsCodeLogin;

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        return new PresenterLoader<UserPresenter>(this, new PresenterFactory<UserPresenter>() {
            @Override
            public UserPresenter create() {
                return new UserPresenter(new UserModel());
            }
        });
    }

    @Override
    public int setLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        mEtPwdNewLogin.setTypeface(Typeface.DEFAULT);
    }

    @Override
    public void initData() {
        // The push alias is removed on entering login, and loginSuccess sets it again from the new
        // user's token with the same sequence number.
        JPushInterface.deleteAlias(this, 1001);
        // Each field's divider is highlighted while that field has focus and reverts when it loses
        // focus.
        mEtPhoneNewLogin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mDividerAccount.setBackgroundResource(R.color.yellow_1000);
                } else {
                    mDividerAccount.setBackgroundResource(R.color.lineColor);
                }
            }
        });
        mEtPwdNewLogin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mDividerPwd.setBackgroundResource(R.color.yellow_1000);
                } else {
                    mDividerPwd.setBackgroundResource(R.color.lineColor);
                }
            }
        });
    }

    @Override
    public void setTitle(CommonTitleBar titleBar) {

    }

    @Override
    public void initDataMVP() {
        GoldQrCodeUtils.setQrCodeClearCache();
    }

    @Override
    public void getVerifyCodeSuccess() {
        showLongToast("验证码短信已发送");
    }

    @Override
    public void getVerifyCodeFail() {
        // When sending fails, the countdown stops and the button comes back at once instead of
        // after 60 seconds.
        disposeCounter();
        setSmsCodeBtnEnableTrue();

    }

    @Override
    public void checkVerifyCodeSuccess(UserData userData) {
        // A verified code yields the user, who goes through the same success path as the other
        // login methods.
        loginSuccess(userData);
    }

    /**
     * 登录成功
     *
     * @param userData userdata
     */
    @Override
    public void loginSuccess(UserData userData) {
        JPushInterface.setAlias(this, 1001, userData.getToken());
        userData.setLoging(true);
        // 设置指纹缓存
        UserFingerListData finList = UserCacheData.getFingerData();
        // The fresh user data holds no fingerprint settings, so they are copied from this user's
        // entry in the stored list. Example: an entry for the same user id with the set flag true
        // makes isFingerprint true, which lets the fingerprint button and FingerprintActivity
        // accept this user later. With no list or no match, the values already in userData are
        // kept.
        if (finList != null) {
            for (int i = 0; i < finList.getList().size(); i++) {
                if (finList.getList().get(i).getUserId().equals(userData.getUserId())) {
                    userData.setFingerprint(finList.getList().get(i).isSetFingerPrint());
                    userData.setNotShowFingerPrintPage(finList.getList().get(i).isNotShowFingerPrintPage());
                    break;
                }
            }
        }
        // The user is written through UserCacheImpl, read back only for the debug log, and then
        // written to UserCacheData as well.
        UserCacheImpl.putUserData(userData);
        UserData userDataCache = UserCacheImpl.getUserData();
        LogUtils.d(userDataCache.toString());
        UserCacheData.putUserData(userData);
        hideLoading();
        Bundle bundle = new Bundle();
        // The user's isCerNo value goes to the main screen under the key "alilogin".
        bundle.putString("alilogin",userData.getIsCerNo());
        LorvitroAppSwithAppUtils.easyToMainActivity(this,bundle);
    }

    @Override
    public String getPhoneNumber() {
        return mEtPhoneNewLogin.getText().toString().trim();
    }

    String authInfo;
    // 拿到授权信息后在子线程发起支付宝授权
    @Override
    public void getAliLoginInfoSuccess(String authInfo) {
        dismissProgressDialog();
        // Stored in a field because the runnable reads it on the worker thread, so it must be set
        // before the thread starts.
        this.authInfo = authInfo;
        new Thread(runnable).start();
    }

    @Override
    public void aliLoginSuccess(UserData userData) {
        // A phone value that is not a mobile number sends the user to registration with task type
        // 5, and login closes.
        boolean isPhone = RegexUtils.isMobileSimple(userData.getPhone());
        if (isPhone){
            loginSuccess(userData);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("register_task_type", 5);
            LorvitroAppSwithAppUtils.toActicvity(this, bundle, RegisterActivity.class);
            finish();
        }
    }

    /**
     * authV2 blocks while authorization runs, so it runs off the main thread and its result map is
     * posted to mHandler.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            AuthTask authTask = new AuthTask(LoginActivity.this);
            // 调用授权接口，获取授权结果
            Map<String, String> result = authTask.authV2(authInfo, true);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = result;
            mHandler.sendMessage(msg);
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            @SuppressWarnings("unchecked")
            AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
            // resultStatus 为“9000”且 result_code 为“200”代表授权成功
            LogUtils.d("==authResult:"+authResult.toString());
            if (TextUtils.equals(authResult.getResultStatus(), "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                // 传递 auth_code 到服务端登录
                presenter.aLiLogin(authResult.getAuthCode(),"00");

            } else { // 其他状态值则为授权失败
                showShortToast("授权失败");
            }
        }
    };

    // 短信登录
    @OnClick(R.id.tv_sms_code_login)
    public void smsCodeLogin() {
        LorvitroAppSwithAppUtils.toActicvity(this, null, LoginBySmsCodeActivity.class);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick({604831953, 604831963, 604831959, 604831958, 604831946, 604831962, 604831956, 604831965})
    public void onViewClicked(View view) {
        // Each case matches one view by its id; any other id passes through the switch and nothing
        // happens.
        switch (view.getId()) {
            case R.id.sp_login_alipay: // 支付宝登录
                BuyingUtils.setBuriedPoint("LoginPage_ALiType");
                presenter.getAliLoginInfo();
                break;
            case R.id.iv_delete_new_login:
                mEtPhoneNewLogin.setText("");
                break;
            case R.id.tv_counter_veryfied_code:
                this.phoneNum = mEtPhoneNewLogin.getText().toString().trim();
                // An invalid number stops here, before anything is cached or the countdown starts.
                if (!RegexUtils.isMobileSimple(phoneNum)) {
                    showError(1001, "请输入正确的手机号码");
                    break;
                }
                // 将手机号存入缓存
                UserData userData = new UserData();
                userData.setPhone(phoneNum);
                UserCacheData.putUserData(userData);
                // 验证码计时器
                initCounter();
                AppUtils.showSoftInputFromWindow(this,mEtPwdNewLogin);
                presenter.getVerifyCode(VERIFY_CODE_FROM_TYPE_LOGIN);
                break;
            case R.id.tv_forget_pwd_new_login:
                LorvitroAppSwithAppUtils.toApp(1,null,"https://portal.example:16040/dist/#/forgot");
                break;
            case R.id.tv_protocol_new_register:
                LorvitroAppSwithAppUtils.toApp(1,null,"https://portal.example:16040/dist/#/agreement?goIndex=1");
                break;
            case R.id.bt_login_new_login:
                BuyingUtils.setBuriedPoint("LoginPage_Phone");
                String password = mEtPwdNewLogin.getText().toString().trim();
                // The field named for a password holds the SMS code here, which is what the error
                // text asks for and checkVerifyCode verifies.
                if (TextUtils.isEmpty(password)) {
                    showError(0, "请输入验证码");
                    break;
                }
                // The agreement box must be ticked as well; the loading dialog shows only after
                // both checks pass.
                if (!mCbProtocolNewRegister.isChecked()){
                    showShortToast("请先同意《云途用户使用协议》");
                    break;
                }
                showLoading(getResources().getString(R.string.app_dialog_common_hint));
                presenter.checkVerifyCode(password, VERIFY_CODE_FROM_TYPE_LOGIN);
                break;
            case R.id.sp_login_finger:
                // Same device checks as FingerprintActivity.onResume. FingerprintActivity opens
                // only for a cached user with the fingerprint flag; a missing user and an unset
                // flag get the same message.
                if (FingerUtils.getInstance(this).isHardFinger()) {
                    if(FingerUtils.getInstance(this).isHaveHandler()){
                        // 有指纹
                        UserData user = UserCacheData.getUserData();
                        if(user!=null){
                            if(user.isFingerprint()){
                                Intent intent = new Intent(this,FingerprintActivity.class);
                                startActivity(intent);
                            }else{
                                showMessage("您还未绑定指纹，请使用短信验证码登录。");
                            }
                        }else{
                            showMessage("您还未绑定指纹，请使用短信验证码登录。");
                        }
                    }else{
                        Log.e("您的手机还没有录入过指纹", "");
                        showMessage("您的手机还没有录入过指纹。");
                    }
                } else {
                    Log.e("手机不支持指纹解锁", "");
                    showMessage("您的手机不支持指纹解锁。");
                }
                break;
        }
    }
    public void showMessage(String message){
        new SweetAlertDialog(this)
                .setTitleText("提示")
                .setContentText(message)
                .show();
    }

    public void initCounter() {
        // Any running countdown is ended first, so repeated taps never drive two timers on the
        // same button.
        disposeCounter();
        mObserver = new Observer<Long>() {

            @Override
            public void onSubscribe(Disposable d) {
                mDisposable = d;
                mTvCounter.setTextColor(getResources().getColor(R.color.text_black_2));
                // The button stays disabled until onComplete, or until getVerifyCodeFail calls
                // setSmsCodeBtnEnableTrue.
                mTvCounter.setEnabled(false);
            }

            @Override
            public void onNext(Long aLong) {
                // Emissions run from 0 to 59, so the label counts from 59 down to 0 seconds: the
                // first value 0 shows "59秒" and the last value 59 shows "0秒".
                mTvCounter.setText((59 - aLong) + "秒");
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                setSmsCodeBtnEnableTrue();
            }
        };

        // Sixty values, the first at once and then one per second; observeOn moves them to the
        // main thread because the observer changes views.
        Observable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mObserver);
    }

    private void setSmsCodeBtnEnableTrue() {
        mTvCounter.setTextColor(getResources().getColor(R.color.colorPrimary));
        mTvCounter.setEnabled(true);
        mTvCounter.setText("重新发送");

    }

    /**
     * 取消验证码计时
     */
    private void disposeCounter() {
        // Safe to call before any countdown has started or after one has finished, since an absent
        // or already-disposed subscription is skipped.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
