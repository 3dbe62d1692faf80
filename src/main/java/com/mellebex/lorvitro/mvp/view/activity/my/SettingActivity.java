/*
 * Drives the settings screen. It shows or hides the logout and fingerprint rows by login state and
 * routes row taps to payment-password flows, web pages, fingerprint setup or logout. It also
 * handles the fingerprint result callbacks. The user is read from the cache in initView, and that
 * snapshot gates the taps. onResume copies the cached fingerprint flag into MainActivity's static
 * IS_OPEN_FINGER_PRINT. Logout goes through a confirmation dialog to the presenter, and both its
 * success and failure end in the same return to login. onSucceed flips the cached fingerprint flag
 * and stores it again.
 */
package com.mellebex.lorvitro.mvp.view.activity.my;

import android.annotation.SuppressLint;
import android.content.Loader;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.mellebex.common.cache.UserCacheData;
import com.mellebex.common.entity.UserData;
import com.mellebex.commonui.SweetAlert.SweetAlertDialog;
import com.mellebex.commonui.app.CrbMvpBaseActivity;
import com.mellebex.commonui.app.Presenter;
import com.mellebex.commonui.app.PresenterFactory;
import com.mellebex.commonui.app.PresenterLoader;
import com.mellebex.commonui.superview.SuperTextView;
import com.mellebex.commonui.titlebar.widget.CommonTitleBar;
import com.mellebex.lorvitro.launcher.R;
import com.mellebex.lorvitro.mvp.contract.SettingContract;
import com.mellebex.lorvitro.mvp.model.SettingModel;
import com.mellebex.lorvitro.mvp.presenter.SettingPresenter;
import com.mellebex.lorvitro.mvp.view.activity.MainActivity;
import com.mellebex.lorvitro.mvp.view.activity.usermodel.CheckOldPwdActivity;
import com.mellebex.lorvitro.mvp.view.activity.usermodel.SetFingerprintActivity;
import com.mellebex.lorvitro.mvp.view.activity.usermodel.SetPwdGuide;
import com.mellebex.lorvitro.mvp.view.activity.usermodel.VerifyCodeActivity;
import com.mellebex.lorvitro.utils.LorvitroAppSwithAppUtils;
import com.mellebex.lorvitro.utils.FingerUtils;

public class SettingActivity extends CrbMvpBaseActivity<SettingContract.Presenter, SettingContract.View> implements SettingContract.View, FingerUtils.FingerUtilsFingerprintIdentifyListener {

    @BindView(R.id.stv_forget_pay_pwd)
    SuperTextView mForgetPayPwd;
    @BindView(R.id.stv_update_pay_pwd)
    SuperTextView mUpdatePayPwd;
    @BindView(R.id.stv_update_user_pwd)
    SuperTextView mUpdateUserPwd;
    @BindView(R.id.stv_setting_feedback)
    SuperTextView mFeedback;
    @BindView(R.id.stv_setting_exit_app)
    SuperTextView mExitApp;
    @BindView(R.id.stv_setting_fingerprint)
    SuperTextView fingerprint;
    /**
     * Local codes that tell changePayPwd which payment-password flow the tapped row asked for.
     */
    private final int FORGET_PAY_PWD = 0;
    private final int UPDATE_PAY_PWD = 1;
    /**
     * Assigned in initView; the tap handlers rely on this snapshot rather than reading the cache
     * again.
     */
    private UserData userData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int setLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        userData = UserCacheData.getUserData();
        // A user counts as logged out when there is no cached user or isLogin is false, and then
        // neither the logout nor the fingerprint row is shown.
        if (userData == null || !userData.isLogin()) {
            mExitApp.setVisibility(View.GONE);
            fingerprint.setVisibility(View.GONE);
        } else {
            mExitApp.setVisibility(View.VISIBLE);
            fingerprint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("tag===", "onresume===");
        if (UserCacheData.getUserData() != null) {
            // Refreshes the static flag on each resume, so it follows whatever the cache holds
            // after returning from another screen.
            MainActivity.IS_OPEN_FINGER_PRINT = UserCacheData.getUserData().isFingerprint();
        }
    }

    @Override
    public void setTitle(CommonTitleBar commonTitleBar) {
        commonTitleBar.getCenterTextView().setText("设置");
    }

    @SuppressLint("NewApi")
    @OnClick({R.id.stv_setting_fingerprint, R.id.stv_forget_pay_pwd, R.id.stv_update_pay_pwd, R.id.stv_setting_feedback, R.id.stv_setting_exit_app
            , R.id.stv_update_user_pwd})
    public void item(SuperTextView view) {
        // Password changes, the account-password page and feedback all require login. The
        // fingerprint row checks only hardware, and the exit row has no check of its own because
        // it is hidden when logged out.
        int id = view.getId();
        switch (id) {
            case (R.id.stv_update_pay_pwd):
                changePayPwd(UPDATE_PAY_PWD);
                break;
            case R.id.stv_forget_pay_pwd:
                changePayPwd(FORGET_PAY_PWD);
                break;
            case (R.id.stv_update_user_pwd):
                if (userData == null || !userData.isLogin()) {
                    LorvitroAppSwithAppUtils.alertLogin(this);
                } else {
                    // Opens the change page through toApp only for a logged-in user; others get
                    // the login prompt.
                    LorvitroAppSwithAppUtils.toApp(1, null, "https://pay.transit-wallet.example:16040/dist/#/change");
                }
                break;
            case (R.id.stv_setting_feedback):
                if (userData == null || !userData.isLogin()) {
                    LorvitroAppSwithAppUtils.alertLogin(this);
                } else {
                    // The static fingerprint flag is cleared before leaving for the feedback page;
                    // onResume restores it from the cache on return.
                    MainActivity.IS_OPEN_FINGER_PRINT = false;
                    LorvitroAppSwithAppUtils.toApp(1, null, "https://pay.transit-wallet.example:16040/dist/#/feedback");
                }

                break;
            case (R.id.stv_setting_fingerprint):
                // Only fingerprint hardware is checked here; any further checks are left to
                // SetFingerprintActivity.
                if (FingerUtils.getInstance(this).isHardFinger()) {
                    LorvitroAppSwithAppUtils.toActicvity(this, null, SetFingerprintActivity.class);
                } else {
                    Log.e("您的手机不支持指纹解锁", "");
                    showMessage("您的手机不支持指纹解锁");
                }
                break;

            case (R.id.stv_setting_exit_app):
                exitApp();
                break;
        }

    }

    /**
     * Without login, a login prompt is shown. A logged-in user without a payment password goes to
     * SetPwdGuide whatever the type. Otherwise FORGET_PAY_PWD opens VerifyCodeActivity with the
     * phone and from-type 7, and UPDATE_PAY_PWD opens CheckOldPwdActivity.
     */
    private void changePayPwd(int type) {
        if (userData != null && userData.isLogin()) {
            Bundle bundle = new Bundle();
            if (userData.isSetPayPwd()) {
                switch (type) {
                    case FORGET_PAY_PWD:
                        bundle.putString("phone_number", userData.getPhone());
                        bundle.putInt("activity_verify_code_from_type", 7);
                        LorvitroAppSwithAppUtils.toActicvity(this, bundle, VerifyCodeActivity.class);
                        break;
                    case UPDATE_PAY_PWD:
                        LorvitroAppSwithAppUtils.toActicvity(this, null, CheckOldPwdActivity.class);
                        break;
                    default:
                        break;
                }
            } else {
                LorvitroAppSwithAppUtils.toActicvity(this, null, SetPwdGuide.class);
            }
        } else {
            LorvitroAppSwithAppUtils.alertLogin(this);
        }
    }

    @OnClick(604832031)
    public void exitApp() {
        // Also called directly from item for the exit row; only the confirm button reaches the
        // presenter.
        new SweetAlertDialog(this).setTitleText("提醒").setContentText("确定退出" + getResources().getString(R.string.app_name) + "客户端？")
                .setCancelText("取消")
                .setConfirmText("退出")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // The dialog is not dismissed here; both logout callbacks leave the screen
                        // instead.
                        presenter.loginout();
                    }
                })
                .show();
    }

    @Override
    public Loader<SettingContract.Presenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoader<>(this, new PresenterFactory() {
            @Override
            public Presenter create() {
                return new SettingPresenter(new SettingModel());
            }
        });
    }

    @Override
    public void initDataMVP() {

    }

    /**
     * Success and failure make the same call, so the user goes back to login even when the logout
     * request fails.
     */
    @Override
    public void loginoutSuccess() {
        LorvitroAppSwithAppUtils.exitAppLoginAgain(this);
    }

    @Override
    public void loginoutFail() {
        LorvitroAppSwithAppUtils.exitAppLoginAgain(this);
    }

    public void showMessage(String message) {
        new SweetAlertDialog(this).setTitleText("提示")
                .setContentText(message)
                .show();
    }

    /**
     * Flips the cached flag, true to false or false to true, then writes the user back so onResume
     * picks up the new value.
     */
    @Override
    public void onSucceed() {
        showMessage("设置成功");
        UserData userData = UserCacheData.getUserData();
        if (userData.isFingerprint()) {
            userData.setFingerprint(false);
        } else {
            userData.setFingerprint(true);
        }
        UserCacheData.putUserData(userData);
    }

    @Override
    public void onNotMatch(int availableTimes) {
        // availableTimes is shown as given; for example, 2 produces a message saying two chances
        // remain.
        showMessage("指纹识别失败，您还有" + availableTimes + "次机会");
    }

    @Override
    public void onFailed(boolean isDeviceLocked) {
        // isDeviceLocked is not used, so both cases show the same message.
        showMessage("指纹识别失败");
    }

    @Override
    public void onStartFailedByDeviceLocked() {
        showMessage("指纹识别失败，设备暂时锁定，请稍后再试");
    }
}
