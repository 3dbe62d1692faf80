/*
 * Gates re-entry for a user who is logged in and has fingerprint login turned on, and closes
 * itself as soon as recognition succeeds. initView and onResume first check the cached user and
 * the device, and finish when fingerprint login cannot apply. When the device has a sensor but no
 * enrolled fingerprints, a dialog turns fingerprint login off for this user and logs out. Tapping
 * the fingerprint image starts a scan through FingerUtils, with this activity as the result
 * listener, and opens a scan dialog. The isStart flag and mCancellationSignal are shared by the
 * tap handler, the dialog's cancel and onPause, so at most one scan runs and a running scan is
 * cancelled when the screen goes to the background. Both logout outcomes restart the login flow
 * through exitAppLoginAgain.
 */
package com.mellebex.lorvitro.mvp.view.activity.usermodel;

import android.annotation.SuppressLint;
import android.content.Loader;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.os.CancellationSignal;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mellebex.common.cache.UserCacheData;
import com.mellebex.common.entity.UserFingerData;
import com.mellebex.common.entity.UserFingerListData;
import com.mellebex.commonui.SweetAlert.SweetAlertDialog;
import com.mellebex.commonui.app.CrbMvpBaseActivity;
import com.mellebex.commonui.app.Presenter;
import com.mellebex.commonui.app.PresenterFactory;
import com.mellebex.commonui.app.PresenterLoader;
import com.mellebex.commonui.titlebar.widget.CommonTitleBar;
import com.mellebex.lorvitro.launcher.R;
import com.mellebex.lorvitro.mvp.contract.SettingContract;
import com.mellebex.lorvitro.mvp.model.SettingModel;
import com.mellebex.lorvitro.mvp.presenter.SettingPresenter;
import com.mellebex.lorvitro.utils.LorvitroAppSwithAppUtils;
import com.mellebex.lorvitro.utils.FingerUtils;
import com.mellebex.lorvitro.utils.ShowFingerDiaUtils;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
*@description 指纹登录页面
*/
public class FingerprintActivity extends CrbMvpBaseActivity<SettingContract.Presenter, SettingContract.View> implements SettingContract.View, FingerUtils.FingerUtilsFingerprintIdentifyListener {
    @BindView(R.id.iv_finger)
    GifImageView iv_finger;
    @BindView(R.id.iv_gologin)
    TextView iv_gologin;
    /**
     * Signal for the scan that is running, made fresh on each start; onPause and the dialog's
     * cancel both pass this same object to cancelFinger.
     */
    private CancellationSignal mCancellationSignal;
    /**
     * Set when a scan starts and cleared only by onPause and the dialog's cancel callback; it
     * blocks a second start and keeps onPause from cancelling when no scan was started.
     */
    private boolean isStart;
    /**
     * Built anew for each scan; onPause, onFailed and onStartFailedByDeviceLocked dismiss it.
     */
    ShowFingerDiaUtils showFingerDiaUtils;
    @Override
    public int setLayout() {
        return R.layout.activity_fingerorint;
    }
    @SuppressLint("LongLogTag")
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void initView() {
        // Without a logged-in user who has the fingerprint flag there is nothing to unlock, so the
        // screen closes. The null test comes first, so the later calls never run on a null user.
        if (UserCacheData.getUserData()==null ||!UserCacheData.getUserData().isLogin() || !UserCacheData.getUserData().isFingerprint()) {
            finish();
        }
    }
    @Override
    public void initData() {
    }

    @Override
    public void setTitle(CommonTitleBar titleBar) {
        titleBar.getCenterTextView().setText("");
    }

    @Override
    public void initDataMVP() {

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the user can leave only by a successful scan or through the
        // go-to-login link.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onResume() {
        super.onResume();

        // Three outcomes: no sensor finishes at once; a sensor with enrolled fingerprints stays
        // unless the user's fingerprint flag has been cleared; a sensor with nothing enrolled
        // shows the dialog below.
        if (FingerUtils.getInstance(this).isHardFinger()) {
            if(FingerUtils.getInstance(this).isHaveHandler()){
                if (!UserCacheData.getUserData().isFingerprint()) {
                    finish();
                }
            }else{
                // The dialog has only a confirm button, so the user's one way on is to give up
                // fingerprint login and be logged out.
                SweetAlertDialog sweetAlertDialog =  new SweetAlertDialog(this,SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("提示")
                        .setContentText("手机指纹已失效，请使用其他方式登录")
                        .setConfirmText("确定")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // The session's flags are cleared first, so the current user no
                                // longer counts as fingerprint-enabled.
                                UserCacheData.getUserData().setNotShowFingerPrintPage(true);
                                UserCacheData.getUserData().setFingerprint(false);
                                // The per-user fingerprint list is stored apart from the user
                                // data. The matching entry gets the not-show flag; if no entry
                                // matches, one is appended; if no list is cached, a list with one
                                // entry is created. Example: entries for users A and B with
                                // current user C means no match, so an entry for C is appended and
                                // saved.
                                UserFingerListData fingerListData= UserCacheData.getFingerData();
                                // Stays true only when no entry carries the current user id, which
                                // triggers the append below.
                                boolean isMatch=true;
                                if(fingerListData!=null) {
                                    for (int i = 0; i < fingerListData.getList().size(); i++) {
                                        if (fingerListData.getList().get(i).getUserId().equals(UserCacheData.getUserData().getUserId())) {
                                            fingerListData.getList().get(i).setNotShowFingerPrintPage(true);
                                            UserCacheData.putFingerData(fingerListData);
                                            isMatch=false;
                                            break;
                                        }
                                    }
                                    if(isMatch){
                                        UserFingerData fin=new UserFingerData();
                                        fin.setNotShowFingerPrintPage(true);
                                        fin.setUserId(UserCacheData.getUserData().getUserId());
                                        fingerListData.getList().add(fin);
                                        UserCacheData.putFingerData(fingerListData);
                                    }
                                }else{
                                    UserFingerListData fingerListDatas=new UserFingerListData();
                                    List<UserFingerData> list=new ArrayList<>();
                                    UserFingerData fin=new UserFingerData();
                                    fin.setNotShowFingerPrintPage(true);
                                    fin.setUserId(UserCacheData.getUserData().getUserId());
                                    list.add(fin);
                                    fingerListDatas.setList(list);
                                    UserCacheData.putFingerData(fingerListDatas);
                                }
                                // Both loginoutSuccess and loginoutFail send the user back to
                                // login, so the dialog always ends the session here.
                                presenter.loginout();
                                sweetAlertDialog.dismiss();
                            }
                        });
                sweetAlertDialog.show();
                Log.e("您的手机还没有录入过指纹", "");
            }
        } else {
            Log.e("您的手机不支持指纹解锁", "");
            finish();
        }
    }
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onPause() {
        super.onPause();
        // A running scan is cancelled and its dialog closed when the screen leaves the foreground,
        // and the flag is reset so the next tap can start again.
        if(isStart){
            isStart = false;
            showFingerDiaUtils.dismiss();
            FingerUtils.getInstance(this).cancelFinger(mCancellationSignal);
        }
    }
    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick({R.id.iv_gologin,R.id.iv_finger})
    public void onClick(View v){
        if(v.getId() == R.id.iv_gologin){
           // Going to the other login methods goes through a logout rather than just closing this
           // gate.
           presenter.loginout();
        }else if(v.getId() == R.id.iv_finger){
            if(isStart)return;
            isStart = true;
            // A new signal is needed for each scan, because a cancelled signal stays cancelled.
            mCancellationSignal = new CancellationSignal();
            FingerUtils.getInstance(this).start(this, mCancellationSignal,FingerprintActivity.this);
            // The dialog's cancel resets the flag and cancels the same signal the scan was started
            // with.
            showFingerDiaUtils = new ShowFingerDiaUtils(this, new ShowFingerDiaUtils.FingerListener() {
                @Override
                public void cancel() {
                    isStart = false;
                    FingerUtils.getInstance(FingerprintActivity.this).cancelFinger(mCancellationSignal);
                }
            });
            showFingerDiaUtils.showDialog();
        }
    }

    @Override
    public void showError(int errorCode, String errorMsg) {
        super.showError(errorCode, errorMsg);
        hideLoading();
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        return new PresenterLoader(this, new PresenterFactory() {
            @Override
            public Presenter create() {
                return new SettingPresenter(new SettingModel());
            }
        });
    }
    @Override
    public void onSucceed() {
        // Recognition succeeded: closing the gate reveals the screen underneath.
        finish();
    }

    @Override
    public void onNotMatch(int availableTimes) {
        // A single mismatch only shows a toast and leaves the scan dialog open.
        showShortToast("指纹识别失败");
    }

    @Override
    public void onFailed(boolean isDeviceLocked) {

        // A final failure shows an alert and closes the scan dialog.
        showMessage("指纹识别失败");
        showFingerDiaUtils.dismiss();
    }
    @Override
    public void onStartFailedByDeviceLocked() {

        showFingerDiaUtils.dismiss();
        showMessage("指纹识别失败，设备暂时锁定，请稍后再试");
    }
    public void showMessage(String message){
        new SweetAlertDialog(this)
                .setTitleText("提示")
                .setContentText(message)
                .show();
    }
    @Override
    public void loginoutSuccess() {
        // Only a successful logout also clears the fingerprint flag; a failed one restarts login
        // without changing it.
        UserCacheData.getUserData().setFingerprint(false);
        LorvitroAppSwithAppUtils. exitAppLoginAgain(this);
    }

    @Override
    public void loginoutFail() {
        LorvitroAppSwithAppUtils. exitAppLoginAgain(this);
    }

}
