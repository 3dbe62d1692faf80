/*
 * Login screen that takes a phone number and asks the presenter for an SMS verification code. The
 * code button is enabled only while the entry is exactly 11 characters long. Pressing it shows a
 * loading dialog and calls presenter.getVerifyCode with taskType. getPhoneNumber reads the entry
 * into phoneNumber. On getVerifyCodeSuccess, that stored number and taskType are bundled and
 * passed to VerifyCodeActivity before this screen closes. When a request fails, showError reports
 * it through the base class and then clears the loading dialog.
 */
package com.mellebex.lorvitro.mvp.view.activity.usermodel;

import android.content.Loader;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.mellebex.common.entity.UserData;
import com.mellebex.commonui.app.CrbMvpBaseActivity;
import com.mellebex.commonui.app.PresenterFactory;
import com.mellebex.commonui.app.PresenterLoader;
import com.mellebex.commonui.superview.SuperButton;
import com.mellebex.commonui.titlebar.widget.CommonTitleBar;
import com.mellebex.lorvitro.launcher.R;
import com.mellebex.lorvitro.mvp.contract.UserContract;
import com.mellebex.lorvitro.mvp.model.UserModel;
import com.mellebex.lorvitro.mvp.presenter.UserPresenter;
import com.mellebex.lorvitro.utils.LorvitroAppSwithAppUtils;

/**
 * 短信验证码登录
 */
public class LoginBySmsCodeActivity extends CrbMvpBaseActivity<UserContract.Presenter, UserContract.View> implements UserContract.View {


    @BindView(R.id.et_phone_login)
    EditText mEtPhoneLogin;
    @BindView(R.id.bt_get_code_login)
    SuperButton mBtGetCodeLogin;

    /**
     * Set only by getPhoneNumber and stays null until that method has run; getVerifyCodeSuccess
     * forwards whatever value it last held.
     */
    private String phoneNumber;
    /**
     * The same value goes to presenter.getVerifyCode and to the verify screen under
     * activity_verify_code_from_type, so both sides see one value.
     */
    private int taskType = 3;

    @Override
    public int setLayout() {
        return R.layout.activity_login_by_sms_code;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {

        mEtPhoneLogin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks length only, not digits: with 10 characters the button stays disabled,
                // typing the 11th enables it, and a 12th disables it again.
                mBtGetCodeLogin.setEnabled(s.toString().length() == 11);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void setTitle(CommonTitleBar commonTitleBar) {
        commonTitleBar.getCenterTextView().setText("");
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // The factory builds a UserPresenter over a fresh UserModel whenever the loader needs a
        // new presenter.
        return new PresenterLoader<UserPresenter>(this, new PresenterFactory<UserPresenter>() {
            @Override
            public UserPresenter create() {
                return new UserPresenter(new UserModel());
            }
        });
    }

    @Override
    public void initDataMVP() {
    }

    /**
     * 获取验证码成功  切换验证页面
     */
    @Override
    public void getVerifyCodeSuccess() {
        // Closes the dialog opened in onViewClicked before leaving the screen.
        hideLoading();
        Bundle bundle = new Bundle();
        bundle.putString("phone_number", phoneNumber);
        bundle.putInt("activity_verify_code_from_type", taskType);//增加验证码来自哪个页面
        LorvitroAppSwithAppUtils.toActicvity(LoginBySmsCodeActivity.this, bundle, VerifyCodeActivity.class);
        // Finishing here means going back from the verify screen does not return to this one.
        finish();
    }

    @Override
    public void getVerifyCodeFail() {
    }

    @Override
    public void checkVerifyCodeSuccess(UserData userData) {
    }

    @Override
    public void loginSuccess(UserData userData) {
    }

    @Override
    public String getPhoneNumber() {
        // Storing the value read here is what lets getVerifyCodeSuccess send the same number the
        // code was requested for.
        phoneNumber = mEtPhoneLogin.getText().toString();
        return phoneNumber;
    }

    @Override
    public void getAliLoginInfoSuccess(String orderStr) {
    }

    @Override
    public void aliLoginSuccess(UserData userData) {
    }

    @Override
    public void showError(int code, String errorMsg) {
        super.showError(code, errorMsg);
        // Without this, the loading dialog from a failed code request would stay on screen.
        hideLoading();
    }

    @OnClick({R.id.bt_get_code_login, R.id.iv_delete_code_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //获取验证码
            case R.id.bt_get_code_login:
                showLoading(getResources().getString(R.string.app_dialog_common_hint));
                presenter.getVerifyCode(taskType);// 获取验证码
                break;
            //取消输入
            case R.id.iv_delete_code_login:
                // Clearing the text also fires onTextChanged with length 0, which disables the
                // code button.
                mEtPhoneLogin.setText("");
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.tv_pwd_login)
    public void toPwdLogin() {
        // Only closes this screen, so whichever activity lies beneath it shows again.
        finish();
    }
}
