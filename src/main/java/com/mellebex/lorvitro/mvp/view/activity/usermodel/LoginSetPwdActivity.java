/*
 * Screen that finishes registration by having the user type a login password twice. The phone
 * number and verification code arrive in the launching intent's extras and are read once in
 * initData. On the confirm button, checkLoginValue validates the entries. If every check passes, a
 * loading dialog is shown and the presenter's register call receives the phone, the code and the
 * MD5 of the first password. registerSuccess moves on to the main activity and closes this screen,
 * while the back key is refused with a toast.
 */
package com.mellebex.lorvitro.mvp.view.activity.usermodel;

import android.content.Loader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.mellebex.commonui.app.CrbMvpBaseActivity;
import com.mellebex.commonui.app.PresenterFactory;
import com.mellebex.commonui.app.PresenterLoader;
import com.mellebex.commonui.superview.SuperButton;
import com.mellebex.commonui.titlebar.widget.CommonTitleBar;
import com.mellebex.lorvitro.launcher.R;
import com.mellebex.lorvitro.mvp.contract.LoginSetPwdContract;
import com.mellebex.lorvitro.mvp.model.LoginSetPwdModel;
import com.mellebex.lorvitro.mvp.presenter.LoginSetPwdPresenter;
import com.mellebex.lorvitro.utils.AppUtils;
import com.mellebex.lorvitro.utils.LorvitroAppSwithAppUtils;
import com.mellebex.lorvitro.utils.MD5Utils;

/**
 * 设置登录密码界面
 */

public class LoginSetPwdActivity extends CrbMvpBaseActivity<LoginSetPwdContract.Presenter, LoginSetPwdContract.View> implements LoginSetPwdContract.View{
    /**
     * Extra keys the launching screen must use for the phone number and the verification code.
     */
    public static final String PHONE_NUMBER = "phone_number";
    public static final String VERIFY_CODE = "verify_code";

    @BindView(R.id.et_login_pwd1)
    EditText mEtLoginPwd1;
    @BindView(R.id.view_divider_pwd1)
    View mViewDividerPwd1;
    @BindView(R.id.et_login_pwd2)
    EditText mEtLoginPwd2;
    @BindView(R.id.view_divider_pwd2)
    View mViewDividerPwd2;
    @BindView(R.id.bt_confirm_set_login_pwd)
    SuperButton mBtConfirmSetLoginPwd;

    private String phoneNumber;
    private String verifyCode;
    /**
     * Stored by onViewClicked; only its MD5 is passed to the presenter.
     */
    private String pwd1;

    @Override
    public int setLayout() {
        return R.layout.activity_set_login_pwd;
    }

    @Override
    public void initView() {
        mEtLoginPwd1.setTypeface(Typeface.DEFAULT);
        mEtLoginPwd2.setTypeface(Typeface.DEFAULT);
    }

    @Override
    public void initData() {
        // Requires the intent to carry extras: a launch with none makes getExtras return null and
        // the next line throw.
        Bundle bundle = getIntent().getExtras();
        phoneNumber = bundle.getString(PHONE_NUMBER);
        verifyCode = bundle.getString(VERIFY_CODE);
        // Each password field tints its divider colorPrimary while focused and lineColor
        // otherwise, so only the line under the active field is highlighted.
        mEtLoginPwd1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    mViewDividerPwd1.setBackgroundResource(R.color.colorPrimary);
                }else{
                    mViewDividerPwd1.setBackgroundResource(R.color.lineColor);
                }
            }
        });
        mEtLoginPwd2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    mViewDividerPwd2.setBackgroundResource(R.color.colorPrimary);
                }else{
                    mViewDividerPwd2.setBackgroundResource(R.color.lineColor);
                }
            }
        });
    }

    @Override
    public void setTitle(CommonTitleBar commonTitleBar) {
    }

    @Override
    public Loader<LoginSetPwdContract.Presenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoader<LoginSetPwdPresenter>(this, new PresenterFactory<LoginSetPwdPresenter>() {
            @Override
            public LoginSetPwdPresenter create() {
                return new LoginSetPwdPresenter(new LoginSetPwdModel());
            }
        });
    }

    @Override
    public void initDataMVP() {
    }

    @Override
    public void registerSuccess() {
        // Closes the dialog shown in onViewClicked before navigating away.
        hideLoading();
        // Passes null, so no extras are sent; finishing afterwards keeps this screen out of the
        // back stack.
        LorvitroAppSwithAppUtils.easyToMainActivity(LoginSetPwdActivity.this, null);
        finish();
    }

    @Override
    public void showError(int code, String errorMsg) {
        super.showError(code, errorMsg);
        // Also runs for validation failures from checkLoginValue, where no dialog was shown yet.
        hideLoading();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                // Back is not handed to super, so the base back handling is skipped and only this
                // toast appears.
                showShortToast("需要设置完密码才能退出");
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @OnClick(R.id.bt_confirm_set_login_pwd)
    public void onViewClicked() {
        pwd1 = mEtLoginPwd1.getText().toString();
        String pwd2 = mEtLoginPwd2.getText().toString();
        if(checkLoginValue(phoneNumber, verifyCode, pwd1, pwd2)){
            showLoading(getResources().getString(R.string.app_dialog_common_hint));
            // Only pwd1 is hashed; pwd2 served only to confirm it, and the phone and code are sent
            // as entered.
            presenter.register(phoneNumber, verifyCode, MD5Utils.encodeMd5(pwd1));
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each reported through showError
     * with code 0. The order is: any empty value, then the phone against
     * RegexUtils.isMobileSimple, then pwd1 against AppUtils.isPassword, then equality. Example:
     * with a valid phone and code, and a pwd1 that passes isPassword, a pwd2 differing only in
     * letter case still fails, because equals is case-sensitive.
     */
    private boolean checkLoginValue(String phoneNumber, String verifyCode, String pwd1, String pwd2) {
        if(TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(verifyCode) || TextUtils.isEmpty(pwd1) || TextUtils.isEmpty(pwd2)){
            showError(0, "请填写完整");
            return false;
        }
        if(!RegexUtils.isMobileSimple(phoneNumber)){
            showError(0, "请输入正确手机号");
            return false;
        }
        if(!AppUtils.isPassword(pwd1)){
            showError(0, getString(R.string.login_pwd_illegal));
            return false;
        }
        if(!pwd1.equals(pwd2)){
            showError(0, "两次输入的密码不一致");
            return false;
        }
        return true;
    }


    @Override
    public void onClicked(View v, int what, String msg) {
        // Reacts only when what is 1, with the same message the back key shows; every other value
        // is ignored.
        switch (what){
            case 1:
                showShortToast("需要设置完密码才能退出");
                break;
            default:
                break;
        }
    }
}
