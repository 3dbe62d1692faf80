/*
 * First step of changing the pay password. Once the password input reaches its maximum length, the
 * entry is MD5-hashed and sent to the presenter for checking. On success the hash and an update
 * task type go to SetPayPwdActivity and this screen closes. On error the input is cleared so the
 * user can try again.
 */
package com.mellebex.lorvitro.mvp.view.activity.usermodel;

import android.content.Loader;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.mellebex.commonui.app.CrbMvpBaseActivity;
import com.mellebex.commonui.app.Presenter;
import com.mellebex.commonui.app.PresenterFactory;
import com.mellebex.commonui.app.PresenterLoader;
import com.mellebex.commonui.titlebar.widget.CommonTitleBar;
import com.mellebex.lorvitro.launcher.R;
import com.mellebex.lorvitro.mvp.contract.CheckPwdContract;
import com.mellebex.lorvitro.mvp.model.CheckPwdModel;
import com.mellebex.lorvitro.mvp.presenter.CheckPwdPresenter;
import com.mellebex.lorvitro.mvp.view.activity.my.SetPayPwdActivity;
import com.mellebex.lorvitro.mvp.view.base.PwdInputEditText;
import com.mellebex.lorvitro.utils.LorvitroAppSwithAppUtils;
import com.mellebex.lorvitro.utils.MD5Utils;

/**
 * 修改支付密码第一步：校验原支付密码，通过后去设置新密码
 */
public class CheckOldPwdActivity extends CrbMvpBaseActivity<CheckPwdContract.Presenter, CheckPwdContract.View> implements CheckPwdContract.View {

    @BindView(R.id.tv_big_tip)
    TextView mTvBigTip;
    @BindView(R.id.pwd_input_edittext)
    PwdInputEditText mPwdInputEditText;

    /**
     * Holds the MD5 hash of the entered digits, never the raw input.
     */
    private String oldPwd;

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        return new PresenterLoader<>(this, new PresenterFactory() {
            @Override
            public Presenter create() {
                return new CheckPwdPresenter(new CheckPwdModel());
            }
        });
    }

    @Override
    public int setLayout() {
        // Reuses the set-password layout; initView only changes its tip text.
        return R.layout.activity_set_pay_pwd;
    }

    @Override
    public void initView() {
        mTvBigTip.setText("请输入原支付密码");
    }

    @Override
    public void initData() {
        mPwdInputEditText.setOnInputMaxLengthListener(new PwdInputEditText.OnInputMaxLengthListener() {
            @Override
            public void onInputting() {
            }

            @Override
            public void onInputMaxLength(String content) {
                oldPwd = MD5Utils.encodeMd5(content);
                // The check runs automatically when the last digit is entered, with no submit
                // button.
                showLoading(getResources().getString(R.string.app_dialog_common_hint));
                presenter.checkPayPwd(oldPwd);
            }
        });
    }

    @Override
    public void setTitle(CommonTitleBar commonTitleBar) {
        commonTitleBar.getCenterTextView().setText("修改支付密码");
    }

    @Override
    public void initDataMVP() {
    }

    @Override
    public void checkPayPwdSuccess() {
        hideLoading();
        Bundle bundle = new Bundle();
        bundle.putInt(SetPayPwdActivity.TASK_TYPE, SetPayPwdActivity.TASK_TYPE_UPDATE);
        // The next screen receives the hash that the presenter has just accepted.
        bundle.putString(SetPayPwdActivity.TASK_TYPE_DATA, oldPwd);
        LorvitroAppSwithAppUtils.toActicvity(this, bundle, SetPayPwdActivity.class);
        // Finishing means Back from the next screen skips this check step.
        finish();
    }

    @Override
    public void showError(int code, String errorMsg) {
        super.showError(code, errorMsg);
        hideLoading();
        // Clearing the field lets the user retype, and the check fires again once the field is
        // full.
        mPwdInputEditText.setText("");
    }
}
