/*
 * Real-name verification runs as a two-step chain. onSubmit checks the inputs and asks the
 * presenter to verify the identity. identificationSuccess then uploads the same name and ID
 * number, and uploadRealNameInfoSuccess updates the cached user, posts an EventBus message and
 * closes the screen. The loading dialog stays up across both steps and is hidden on upload
 * success, on identificationFail or in showError.
 */
package com.mellebex.lorvitro.mvp.view.activity.usermodel;

import android.content.Loader;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.mellebex.common.cache.UserCacheData;
import com.mellebex.common.entity.UserData;
import com.mellebex.common.eventbus.EventMsg;
import com.mellebex.commonui.app.CrbMvpBaseActivity;
import com.mellebex.commonui.app.Presenter;
import com.mellebex.commonui.app.PresenterFactory;
import com.mellebex.commonui.app.PresenterLoader;
import com.mellebex.commonui.titlebar.widget.CommonTitleBar;
import com.mellebex.lorvitro.launcher.R;
import com.mellebex.lorvitro.mvp.contract.ApplyRealNameContract;
import com.mellebex.lorvitro.mvp.model.ApplyRealNameModel;
import com.mellebex.lorvitro.mvp.presenter.ApplyRealNamePresenter;
import com.mellebex.tsmservice.entity.respond.user.CommonDataResp;
import com.mellebex.tsmservice.entity.respond.user.UploadRealNameInfoData;

import org.greenrobot.eventbus.EventBus;

/**
 * 实名认证：填写姓名和身份证号，先核验身份，通过后上传实名信息
 */
public class ApplyRealNameActivity extends CrbMvpBaseActivity<ApplyRealNameContract.Presenter, ApplyRealNameContract.View> implements ApplyRealNameContract.View {

    @BindView(R.id.et_real_name)
    EditText mEtRealName;
    @BindView(R.id.et_id_card_num)
    EditText mEtIdCardNum;

    /**
     * Stored in fields so that the second step uploads exactly the values that were verified.
     */
    private String realName;
    private String idCardNum;

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        return new PresenterLoader<>(this, new PresenterFactory() {
            @Override
            public Presenter create() {
                return new ApplyRealNamePresenter(new ApplyRealNameModel());
            }
        });
    }

    @Override
    public int setLayout() {
        return R.layout.activity_apply_real_name;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void setTitle(CommonTitleBar commonTitleBar) {
        commonTitleBar.getCenterTextView().setText("实名认证");
    }

    @Override
    public void initDataMVP() {
    }

    @OnClick(R.id.bt_submit_real_name)
    public void onSubmit() {
        // Both inputs are trimmed, so input of only spaces counts as empty.
        realName = mEtRealName.getText().toString().trim();
        idCardNum = mEtIdCardNum.getText().toString().trim();
        if (TextUtils.isEmpty(realName) || TextUtils.isEmpty(idCardNum)) {
            showShortToast("请填写完整");
            return;
        }
        // Accepts exactly 17 digits followed by a digit, X or x; no checksum is computed here.
        if (!idCardNum.matches("^\\d{17}[\\dXx]$")) {
            showShortToast("请输入正确的身份证号");
            return;
        }
        showLoading(getResources().getString(R.string.app_dialog_common_hint));
        presenter.identification(realName, idCardNum);
    }

    @Override
    public void identificationSuccess(CommonDataResp data) {
        // Loading is not hidden here; it stays up until the upload reports back.
        presenter.uploadRealNameInfo(realName, idCardNum);
    }

    @Override
    public void identificationFail() {
        hideLoading();
    }

    @Override
    public void uploadRealNameInfoSuccess(UploadRealNameInfoData data) {
        hideLoading();
        UserData userData = UserCacheData.getUserData();
        if (userData != null) {
            // Stores realNameStatus 0 on the cached user; if no user is cached, nothing is stored.
            userData.setRealNameStatus(0);
            UserCacheData.putUserData(userData);
        }
        // Posted before finish, so subscribers on other screens receive it as this screen closes.
        EventBus.getDefault().post(new EventMsg<>(3, 1, "实名认证成功"));
        showShortToast("实名认证成功");
        finish();
    }

    @Override
    public void showError(int code, String errorMsg) {
        super.showError(code, errorMsg);
        hideLoading();
    }
}
