/*
 * Shows the all-apps list layout under a fixed title and does nothing in its setup hooks. Its
 * presenter factory builds no presenter. A private helper builds a warning dialog that asks the
 * user to set a payment password: confirm dismisses it and opens payment-password setup for the
 * given phone number, and cancel only dismisses it.
 */
package com.mellebex.lorvitro.mvp.view.activity.usermodel;

import android.content.Loader;
import android.os.Bundle;

import com.mellebex.commonui.SweetAlert.SweetAlertDialog;
import com.mellebex.commonui.app.CrbMvpBaseActivity;
import com.mellebex.commonui.app.Presenter;
import com.mellebex.commonui.app.PresenterFactory;
import com.mellebex.commonui.app.PresenterLoader;
import com.mellebex.commonui.titlebar.widget.CommonTitleBar;
import com.mellebex.lorvitro.launcher.R;
import com.mellebex.lorvitro.utils.LorvitroAppSwithAppUtils;

/***
 * desc: 全部应用
 */
public class FingerprintSetActivity extends CrbMvpBaseActivity{
    @Override
    public int setLayout() {
        return R.layout.activity_all_app_list;
    }

    @Override
    public void initView() {}
    @Override
    public void initData() {}
    @Override
    public void setTitle(CommonTitleBar titleBar) {
        titleBar.getCenterTextView().setText("全部应用");
    }
    @Override
    public void initDataMVP() {}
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
                // Returns null, so no presenter object is created for this screen.
                return null;
            }
        });
    }
    private void showSetPayPweDialog(String phone){
        SweetAlertDialog sweetAlertDialog =  new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("设置支付密码")
                .setContentText("您还未设置支付密码，请先设置。")
                .setConfirmText("设置")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        // The phone number given to the helper is passed on unchanged to the
                        // payment-password setup screen.
                        LorvitroAppSwithAppUtils.toSetPayPwd(FingerprintSetActivity.this,phone);
                    }
                }) .setCancelText("取消")
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                });
        sweetAlertDialog.show();
    }

}
