/*
 * Lets a logged-in user turn fingerprint login on or off with one checkbox. The switch is
 * confirmed by a live fingerprint scan through FingerUtils. initData mirrors the cached user's
 * fingerprint flag onto the checkbox. A click first checks for sensor hardware and enrolled
 * fingerprints, then confirms through showDialog, which starts the scan and shows a scanning
 * dialog. FingerUtils reports back through onSucceed, onNotMatch, onFailed and
 * onStartFailedByDeviceLocked. Each cancel and onFailed path resets the checkbox to the cached
 * flag. onSucceed instead flips that flag and stores it both on the user and in a per-user
 * fingerprint list.
 */
package com.mellebex.lorvitro.mvp.view.activity.usermodel;

import android.content.Loader;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.os.CancellationSignal;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;

import com.mellebex.common.cache.UserCacheData;
import com.mellebex.common.entity.UserData;
import com.mellebex.common.entity.UserFingerData;
import com.mellebex.common.entity.UserFingerListData;
import com.mellebex.commonui.SweetAlert.SweetAlertDialog;
import com.mellebex.commonui.app.CrbMvpBaseActivity;
import com.mellebex.commonui.app.Presenter;
import com.mellebex.commonui.app.PresenterFactory;
import com.mellebex.commonui.app.PresenterLoader;
import com.mellebex.commonui.titlebar.widget.CommonTitleBar;
import com.mellebex.lorvitro.launcher.R;
import com.mellebex.lorvitro.mvp.model.AccountModel;
import com.mellebex.lorvitro.mvp.presenter.AccountPresenter;
import com.mellebex.lorvitro.utils.FingerUtils;
import com.mellebex.lorvitro.utils.RomUtil;
import com.mellebex.lorvitro.utils.ShowFingerDiaUtils;

import java.util.ArrayList;
import java.util.List;

public class SetFingerprintActivity extends CrbMvpBaseActivity implements FingerUtils.FingerUtilsFingerprintIdentifyListener, CompoundButton.OnCheckedChangeListener {


    @BindView(R.id.cb_fingerorint)
    CheckBox cbFingerorint;

    /**
     * Created anew each time a scan is confirmed in showDialog. onSucceed and onFailed dismiss it,
     * so they expect a scan to have been started through that dialog.
     */
    ShowFingerDiaUtils showFingerDiaUtils;

    /**
     * A new signal is made for each scan, and the scanning dialog's cancel hands it to
     * cancelFinger to stop that scan.
     */
    private CancellationSignal mCancellationSignal;

    @Override
    public int setLayout() {
        return R.layout.activity_set_fingerorint;
    }
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initView() {


    }

    @Override
    public void initData() {

        UserData data = UserCacheData.getUserData();
        // The checkbox is synced only for a logged-in user. Otherwise it keeps its layout default.
        if(data!=null&&data.isLogin()){
            if (UserCacheData.getUserData().isFingerprint()) {
                cbFingerorint.setChecked(true);
            } else {
                cbFingerorint.setChecked(false);
            }

        }

        // Registered for completeness, since onCheckedChanged has an empty body. All the logic
        // runs in the click listener below.
        cbFingerorint.setOnCheckedChangeListener(SetFingerprintActivity.this);

        // A CheckBox toggles itself before onClick runs, so the box already shows the requested
        // state here. The cached flag still holds the old state and decides which dialog to show.
        cbFingerorint.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {
                if (FingerUtils.getInstance(SetFingerprintActivity.this).isHardFinger()) {
                    if (FingerUtils.getInstance(SetFingerprintActivity.this).isHaveHandler()) {
                        // For example, with the flag true the box has just become unchecked, and
                        // showDialog(true) asks whether to turn the feature off.
                        if (UserCacheData.getUserData().isFingerprint()) {
                            showDialog(true);
                        } else {
                            showDialog(false);
                        }
                    } else {
                        Log.e("您的手机还没有录入过指纹","");
                        // No fingerprints are enrolled, so the user is offered a route to the
                        // system settings. Both buttons below restore the checkbox, because the
                        // click already toggled it.
                        SweetAlertDialog dialog = new SweetAlertDialog(SetFingerprintActivity.this,3)
                                .setTitleText("提示")
                                .setContentText("请先到手机系统中添加指纹，再进行交通联合指纹密码登录开关操作")
                                .setConfirmText("去添加");
                        dialog.setCancelText("取消").setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                UserData userData = UserCacheData.getUserData();
                                if(userData!=null&&userData.isLogin()){
                                    if (userData.isFingerprint()) {
                                        cbFingerorint.setChecked(true);
                                    } else {
                                        cbFingerorint.setChecked(false);
                                    }
                                }
                            }
                        }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                               // The checkbox is reset right after handing off to RomUtil, so
                               // leaving for settings never changes the setting here.
                               RomUtil.jumpFingerPrint(SetFingerprintActivity.this);
                                UserData userData = UserCacheData.getUserData();
                                if(userData!=null&&userData.isLogin()){
                                    if (userData.isFingerprint()) {
                                        cbFingerorint.setChecked(true);
                                    } else {
                                        cbFingerorint.setChecked(false);
                                    }
                                }
                            }
                        });

                       dialog.show();
                    }
                } else {
                    Log.e("您的手机不支持指纹解锁","");

                    // Without sensor hardware the toggled checkbox is left as the click set it.
                    showMessage("您的手机不支持指纹解锁");
                }
            }
        });
    }

    @Override
    public void setTitle(CommonTitleBar commonTitleBar) {
        commonTitleBar.getCenterTextView().setText("指纹密码");
    }

    @Override
    public void initDataMVP() {

    }

    @Override
    public void showError(int code, String msg) {
        super.showError(code, msg);
        hideLoading();
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        return new PresenterLoader<>(this, new PresenterFactory() {
            @Override
            public Presenter create() {
                // PresenterLoader builds an AccountPresenter backed by a new AccountModel.
                return new AccountPresenter(new AccountModel());
            }
        });
    }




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
        showFingerDiaUtils.dismiss();
        // The per-user list records the new flag for each user id. A matching entry is updated and
        // saved, and the method returns right away.
        UserFingerListData userFingerListData = UserCacheData.getFingerData();
        if (userFingerListData != null) {
            boolean flag = true;
            for (int i = 0; i < userFingerListData.getList().size(); i++) {
                if (userFingerListData.getList().get(i).getUserId().equals(UserCacheData.getUserData().getUserId())) {
                    flag = false;
                    userFingerListData.getList().get(i).setSetFingerPrint(UserCacheData.getUserData().isFingerprint());

                    UserCacheData.putFingerData(userFingerListData);
                    return;
                }
            }
            // flag is still true only when the loop finished without a match, so the current user
            // gets a new entry appended.
            if (flag == true) {
                UserFingerData userFingerData = new UserFingerData();
                userFingerData.setSetFingerPrint(UserCacheData.getUserData().isFingerprint());
                userFingerData.setUserId(UserCacheData.getUserData().getUserId());
                userFingerListData.getList().add(userFingerData);

                UserCacheData.putFingerData(userFingerListData);
            }
        } else {

            // With no list cached yet, a new one is started that holds only the current user.
            UserFingerListData userFingerListData1 = new UserFingerListData();
            List<UserFingerData> list = new ArrayList<>();
            UserFingerData data = new UserFingerData();
            data.setSetFingerPrint(UserCacheData.getUserData().isFingerprint());
            data.setUserId(UserCacheData.getUserData().getUserId());
            list.add(data);
            userFingerListData1.setList(list);
            UserCacheData.putFingerData(userFingerListData1);

        }
    }

    @Override
    public void onNotMatch(int availableTimes) {
        showShortToast("指纹识别失败");
    }

    @Override
    public void onFailed(boolean isDeviceLocked) {

        showMessage("指纹识别失败");
        // Closes the scanning dialog and sets the checkbox back to the unchanged cached flag.
        showFingerDiaUtils.dismiss();
        cbFingerorint.setChecked(UserCacheData.getUserData().isFingerprint());

    }

    @Override
    public void onStartFailedByDeviceLocked() {
        showMessage("指纹识别失败，设备暂时锁定，请稍后再试");
    }

    public void showMessage(String msg) {
        new SweetAlertDialog(this).setTitleText("提示").setContentText(msg).show();
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
    }

    /**
     * falg is the current cached flag. True asks whether to turn the feature off, and false asks
     * whether to turn it on.
     */
    private void showDialog(final boolean falg) {
        String msg = "是否开启指纹登录功能？";
        if(falg){
            msg = "是否关闭指纹登录功能？";
        }
        SweetAlertDialog d = new SweetAlertDialog(SetFingerprintActivity.this,3)
                .setTitleText("指纹")
                .setContentText(msg)
                .setConfirmText("确定");
        d.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.M)
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // Confirming starts the scan before the scanning dialog is shown. This
                        // activity is also the listener that receives the scan result.
                        mCancellationSignal = new CancellationSignal();
                        FingerUtils.getInstance(SetFingerprintActivity.this).start(SetFingerprintActivity.this, mCancellationSignal, SetFingerprintActivity.this);
                        sweetAlertDialog.dismiss();
                        showFingerDiaUtils = new ShowFingerDiaUtils(SetFingerprintActivity.this, new ShowFingerDiaUtils.FingerListener() {
                            @Override
                            public void cancel() {
                                // Cancelling the scan restores the checkbox to the cached flag and
                                // cancels the scan through the signal created above.
                                if (UserCacheData.getUserData().isFingerprint()) {
                                    cbFingerorint.setChecked(true);
                                } else {
                                    cbFingerorint.setChecked(false);
                                }
                                FingerUtils.getInstance(SetFingerprintActivity.this).cancelFinger(mCancellationSignal);
                            }
                        });
                        showFingerDiaUtils.showDialog();
                    }
        })
                .setCancelText("取消").setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                // Declining the prompt undoes the toggle from the click.
                if (UserCacheData.getUserData().isFingerprint()) {
                    cbFingerorint.setChecked(true);
                } else {
                    cbFingerorint.setChecked(false);
                }
            }
        });

        d.show();


    }
}
