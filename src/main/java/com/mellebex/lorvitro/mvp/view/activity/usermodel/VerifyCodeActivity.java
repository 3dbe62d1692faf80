/*
 * Verification-code screen. initData reads the caller type, the phone number and an optional tag
 * from the intent extras, shows the masked number and starts a 60-second resend countdown.
 * initDataMVP requests a code at once, but only for the three pay-password types. When the code
 * field reaches its maximum length, the entered code goes to presenter.checkVerifyCode. The
 * presenter's callbacks then choose the next screen from checkVCType. mDisposable holds the
 * running countdown and is shared by initCounter, setEnabledTrue, disposeCounter and onDestroy.
 */
package com.mellebex.lorvitro.mvp.view.activity.usermodel;

import android.content.Loader;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mellebex.common.cache.UserCacheData;
import com.mellebex.common.entity.UserData;
import com.mellebex.commonui.SweetAlert.SweetAlertDialog;
import com.mellebex.commonui.app.CrbMvpBaseActivity;
import com.mellebex.commonui.app.PresenterFactory;
import com.mellebex.commonui.app.PresenterLoader;
import com.mellebex.commonui.titlebar.widget.CommonTitleBar;
import com.mellebex.lorvitro.launcher.R;
import com.mellebex.lorvitro.mvp.contract.UserContract;
import com.mellebex.lorvitro.mvp.model.UserModel;
import com.mellebex.lorvitro.mvp.presenter.UserPresenter;
import com.mellebex.lorvitro.mvp.view.activity.MainActivity;
import com.mellebex.lorvitro.mvp.view.activity.my.SetPayPwdActivity;
import com.mellebex.lorvitro.mvp.view.base.VeryfiedCodeEditText;
import com.mellebex.lorvitro.utils.LorvitroAppSwithAppUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class VerifyCodeActivity extends CrbMvpBaseActivity<UserContract.Presenter, UserContract.View> implements UserContract.View {
    /**
     * 从注册界面跳转到验证码界面
     */
    public static final int VERIFY_CODE_FROM_TYPE_REGISTER = 0x00;
    /**
     * 从忘记登录密码界面跳转到验证码界面
     */
    public static final int VERIFY_CODE_FROM_TYPE_FORGET_LOGIN_PWD = 0x01;
    /**
     * 从设置支付密码界面跳转到验证码界面
     */
    public static final int VERIFY_CODE_FROM_TYPE_SET_PAY_PWD = 0x02;
    /**
     * 从登录界面跳转到验证码界面
     */
    public static final int VERIFY_CODE_FROM_TYPE_LOGIN = 0x03;
    /**
     * 从修改登录密码界面跳转到验证码界面
     */
    public static final int VERIFY_CODE_FROM_TYPE_UPDATE_LOGIN_PWD = 0x04;
    /**
     * 从修改手机号码界面跳转到验证码界面
     */
    public static final int VERIFY_CODE_FROM_TYPE_UPDATE_PHONE_UNM = 0x05;
    /**
     * 从修改支付密码界面跳转到验证码界面
     */
    public static final int VERIFY_CODE_FROM_TYPE_UPDATE_PAY_PWD = 0x06;
    /**
     * 从忘记支付密码界面跳转到验证码界面
     */
    public static final int VERIFY_CODE_FROM_TYPE_FORGET_PAY_PWD = 0x07;

    @BindView(R.id.veryfied_code_edittext)
    VeryfiedCodeEditText mVeryfiedCodeEditText;
    @BindView(R.id.tv_tip_verify_code)
    TextView mTvTipVeryfiedCode;
    @BindView(R.id.tv_counter_veryfied_code)
    TextView mTvCounter;
    @BindView(R.id.tv_not_received_code)
    TextView mTvNotReceived;

    /**
     * Handle of the current countdown subscription. It is assigned in onSubscribe and disposed
     * when the countdown restarts, when it finishes early or completes, and in onDestroy.
     */
    private Disposable mDisposable = null;
    private String verifyCode;
    private String phoneNumber;
    private int checkVCType;
    SweetAlertDialog dialog;
    private String setTag;
    public static final String PHONE_NUMBER = "phone_number";
    public static final String VERIFY_CODE_FROM_TYPE = "activity_verify_code_from_type";
    public static final String SET_TAG = "SET_TAG";
    /**
     * Set equal to checkVCType in initData. This copy is what gets passed to
     * presenter.getVerifyCode, while checkVCType drives checking and routing.
     */
    private int getVCType;//当前验证码类型
    Observer mObserver;

    @Override
    public int setLayout() {
        return R.layout.activity_login_verify_code;
    }

    @Override
    public void initView() {
        mVeryfiedCodeEditText.setClickable(true);
    }

    @Override
    public void initData() {
        // The caller must supply extras containing the type and the phone number, because bundle
        // is dereferenced directly and initTipText needs phoneNumber.
        Bundle bundle = getIntent().getExtras();
        checkVCType = bundle.getInt(VERIFY_CODE_FROM_TYPE);
        setTag = bundle.getString(SET_TAG);
        getVCType = checkVCType;
        phoneNumber = bundle.getString(PHONE_NUMBER);

        // Must run after phoneNumber is read above, since initTipText builds its text from the
        // number.
        initTipText();
        initCounter();
        // The listener fires once the custom field is full. The code is kept in verifyCode because
        // checkVerifyCodeSuccess forwards it to the next screen.
        mVeryfiedCodeEditText.setOnInputMaxLengthListener(new VeryfiedCodeEditText.OnInputMaxLengthListener() {

            @Override
            public void onInputMaxLength(String content) {
                verifyCode = content;
                showLoading(getResources().getString(R.string.app_dialog_common_hint));
                presenter.checkVerifyCode(verifyCode, checkVCType);
            }
        });
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        return new PresenterLoader(this, new PresenterFactory<UserPresenter>() {
            @Override
            public UserPresenter create() {
                return new UserPresenter(new UserModel());
            }
        });
    }

    @Override
    public void setTitle(CommonTitleBar commonTitleBar) {

    }

    @Override
    public void initDataMVP() {

        // Only the set, update and forget pay-password types request a code on entry. For every
        // other type no request is made here, though initData has already started the countdown.
        switch (getVCType) {
            case VERIFY_CODE_FROM_TYPE_SET_PAY_PWD:
            case VERIFY_CODE_FROM_TYPE_UPDATE_PAY_PWD:
            case VERIFY_CODE_FROM_TYPE_FORGET_PAY_PWD:
                presenter.getVerifyCode(getVCType);
                break;
        }

    }

    private void initTipText() {

        StringBuilder sb = new StringBuilder();
        // Keeps the first three and the last four characters around a fixed mask, so "12345678901"
        // becomes "已向123 **** 8901 发送验证码短信". substring(7, 11) needs at least 11 characters,
        // otherwise it throws StringIndexOutOfBoundsException.
        sb.append("已向").append(phoneNumber.substring(0, 3)).append(" ").append("****").append(" ")
                .append(phoneNumber.substring(7, 11)).append(" ").append("发送验证码短信");
        SpannableString ss = new SpannableString(sb);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.text_black_1));
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(60);
        // Indexes 2 to 15 (exclusive) cover the masked number. From the example above that is "123
        // **** 8901", 13 characters starting right after the two-character prefix. The size span
        // is 60 pixels.
        ss.setSpan(colorSpan, 2, 15, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(sizeSpan, 2, 15, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvTipVeryfiedCode.setText(ss);
    }

    /**
     * Starts the 60-second countdown after which the resend button is enabled again.
     */
    public void initCounter() {
        // Disposing any running countdown first means a restart from the resend label does not
        // leave two timers writing to mTvCounter.
        disposeCounter();
        mObserver = new Observer<Long>() {

            @Override
            public void onSubscribe(Disposable d) {
                // The label stays disabled for the whole countdown, so it cannot be clicked again
                // until onComplete or a failed request calls setEnabledTrue.
                mDisposable = d;
                mTvCounter.setTextColor(getResources().getColor(R.color.text_black_2));
                mTvCounter.setEnabled(false);
            }

            @Override
            public void onNext(Long aLong) {
                // intervalRange emits 0 through 59, one value per second, and the first one
                // arrives immediately. The label therefore counts down from 59 to 0. For example,
                // the third emission (aLong = 2) shows "重新发送(57)".
                mTvCounter.setText("重新发送(" + (59 - aLong) + ")");
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                // 必须在UI线程上执行
                setEnabledTrue();
            }
        };
        // The interval emits on a background scheduler. observeOn moves onNext and onComplete onto
        // the main thread because they touch views.
        Observable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mObserver);
    }

    private void setEnabledTrue() {
        // Also called from getVerifyCodeFail, where it cuts the countdown short so the user can
        // resend right away.
        disposeCounter();
        mTvCounter.setTextColor(getResources().getColor(R.color.colorPrimary));
        mTvCounter.setEnabled(true);
        mTvCounter.setText("重新发送");
    }

    private void disposeCounter() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing here stops later timer callbacks from touching views after the activity is
        // destroyed.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    @OnClick({R.id.tv_counter_veryfied_code, R.id.tv_not_received_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_counter_veryfied_code:
                // The countdown restarts before the new request is sent. A failed request calls
                // getVerifyCodeFail, which re-enables the label at once.
                initCounter();
                presenter.getVerifyCode(getVCType);
                break;
            case R.id.tv_not_received_code:
                // The dialog is built on the first click only and reused after that.
                if (dialog == null) {
                    dialog = new SweetAlertDialog(this);
                    dialog.setTitleText("收不到验证码")
                            .setContentText(getResources().getString(R.string.tip_not_received_vc_code))
                            .setContentTextGravity(Gravity.LEFT)
                            .setConfirmText("确定")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    dialog.dismiss();
                                }
                            });
                }
                dialog.show();
                break;
        }
    }

    @Override
    public void getVerifyCodeSuccess() {
        showShortToast("验证码短信已发送");
    }

    @Override
    public void getVerifyCodeFail() {
        // A failed request ends the countdown and re-enables resend immediately, instead of making
        // the user wait out the remaining seconds.
        setEnabledTrue();
        showShortToast("验证码获取失败，请检查网络设置");
    }

    @Override
    public void checkVerifyCodeSuccess(UserData mUserData) {
        hideLoading();
        Bundle bundle = new Bundle();
        // Routing depends only on checkVCType. Forget-login-password, update-login-password and
        // update-pay-password do nothing here beyond the hideLoading above, so the screen stays
        // open.
        switch (checkVCType) {
            case VERIFY_CODE_FROM_TYPE_REGISTER:
                bundle.putString(PHONE_NUMBER, phoneNumber);
                bundle.putString("verify_code", verifyCode);
                LorvitroAppSwithAppUtils.toActicvity(this, bundle, LoginSetPwdActivity.class);
                finish();
                break;
            case VERIFY_CODE_FROM_TYPE_FORGET_LOGIN_PWD:

                break;
            case VERIFY_CODE_FROM_TYPE_SET_PAY_PWD:
                // Set-pay-password sends the code as task_data with task type 0. SET_TAG is
                // forwarded only when the caller passed a non-empty tag.
                bundle.putString("task_data", verifyCode);
                bundle.putInt("set_pay_task_type_key", 0);
                if (!TextUtils.isEmpty(setTag)) {
                    bundle.putString(SET_TAG, SET_TAG);
                }
                LorvitroAppSwithAppUtils.toActicvity(this, bundle, SetPayPwdActivity.class);
                finish();
                break;
            case VERIFY_CODE_FROM_TYPE_FORGET_PAY_PWD:
                bundle.putString("task_data", verifyCode);
                // Forget-pay-password uses the same target screen but task type 2, and never
                // forwards SET_TAG.
                bundle.putInt("set_pay_task_type_key", 2);
                LorvitroAppSwithAppUtils.toActicvity(this, bundle, SetPayPwdActivity.class);
                finish();
                break;
            case VERIFY_CODE_FROM_TYPE_LOGIN:
                // A null user shows a toast and stays on this screen. Otherwise the user is marked
                // logged in and cached before navigating. Users with a login password go to the
                // main screen without finish(); the rest go on to set one.
                if (mUserData == null) {
                    showShortToast("用户信息错误，登录失败");
                    return;
                } else {
                    mUserData.setLoging(true);
                    UserCacheData.putUserData(mUserData);
                    if (mUserData.isSetLoginPwd()) {
                        LorvitroAppSwithAppUtils.easyToMainActivity(this, null);
                    } else {
                        bundle.putString(PHONE_NUMBER, phoneNumber);
                        bundle.putString("verify_code", verifyCode);
                        LorvitroAppSwithAppUtils.toActicvity(this, bundle, LoginSetPwdActivity.class);
                        finish();
                    }
                }
                break;
            case VERIFY_CODE_FROM_TYPE_UPDATE_LOGIN_PWD:
                break;
            case VERIFY_CODE_FROM_TYPE_UPDATE_PHONE_UNM:
                // Writes the newly verified number into the cached user, then opens MainActivity.
                UserData userData = UserCacheData.getUserData();
                userData.setPhone(phoneNumber);
                UserCacheData.putUserData(userData);
                LorvitroAppSwithAppUtils.toActicvity(this, null, MainActivity.class);
                finish();
                break;
            case VERIFY_CODE_FROM_TYPE_UPDATE_PAY_PWD:
                break;
        }

    }

    @Override
    public void loginSuccess(UserData userData) {

    }

    @Override
    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public void getAliLoginInfoSuccess(String authInfo) {

    }

    @Override
    public void aliLoginSuccess(UserData authInfo) {

    }

    @Override
    public void showError(int code, String errorMsg) {
        super.showError(code, errorMsg);
        hideLoading();
        // Any error also hides the loading dialog and clears the field so a fresh code can be
        // typed, which will trigger the max-length listener again.
        mVeryfiedCodeEditText.setText("");
    }
}
