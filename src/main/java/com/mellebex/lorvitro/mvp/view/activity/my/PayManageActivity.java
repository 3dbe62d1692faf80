/*
 * Runs the payment management screen: it reads the cached user in initData, labels the real-name
 * row from that user's real-name flag in initView, and routes taps on three rows to the matching
 * screen. Both password rows first check whether a payment password exists; if not, they show a
 * dialog that leads to setting one with the user's phone. With no cached user, the row keeps its
 * layout text and any tap sends the user back to log in.
 */
package com.mellebex.lorvitro.mvp.view.activity.my;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.mellebex.common.cache.UserCacheData;
import com.mellebex.common.entity.UserData;
import com.mellebex.commonui.SweetAlert.SweetAlertDialog;
import com.mellebex.commonui.app.CrbBaseActivity;
import com.mellebex.commonui.superview.SuperTextView;
import com.mellebex.commonui.titlebar.widget.CommonTitleBar;
import com.mellebex.lorvitro.launcher.R;
import com.mellebex.lorvitro.mvp.view.activity.usermodel.ApplyRealNameActivity;
import com.mellebex.lorvitro.mvp.view.activity.usermodel.CheckOldPwdActivity;
import com.mellebex.lorvitro.mvp.view.activity.usermodel.MyRealNameInfoActivity;
import com.mellebex.lorvitro.utils.LorvitroAppSwithAppUtils;

public class PayManageActivity extends CrbBaseActivity {

    @BindView(R.id.stv_real_name)
    SuperTextView mStvRealNmae;
    /**
     * Assigned only in initData within this class; every branch below reads this snapshot rather
     * than the cache.
     */
    UserData userData;

    @Override
    public int setLayout() {
        return R.layout.activity_pay_manage;
    }

    @Override
    public void initView() {
        // initView reads userData, so the label is set only if initData has already filled it;
        // otherwise the row keeps the text from the layout.
        if (userData!=null){
            boolean isRealName = userData.isRealName();
            if (isRealName){
                mStvRealNmae.getRightTextView().setText("已实名");
            }else {
                mStvRealNmae.getRightTextView().setText("未实名");
            }
        }
    }

    @OnClick({R.id.stv_update_pay_pwd, R.id.stv_forget_pay_pwd,R.id.stv_real_name})
    public void onClick(View view) {
        // A missing cached user is treated as a lost session, so every row sends the user back to
        // log in rather than opening a screen.
        if (userData == null) {
            LorvitroAppSwithAppUtils.exitAppLoginAgain();
            return;
        }
        switch (view.getId()) {
            case R.id.stv_real_name:
                // Verified users see their stored real-name details, and others are sent to the
                // application screen.
                if (userData.isRealName()) {
                    LorvitroAppSwithAppUtils.toActicvity(this, null, MyRealNameInfoActivity.class);
                }else {
                    LorvitroAppSwithAppUtils.toActicvity(this, null, ApplyRealNameActivity.class);
                }
                break;
            case R.id.stv_update_pay_pwd:
                // Without a payment password there is nothing to change, so both password rows
                // fall back to the same set-password dialog.
                if (!userData.isSetPayPwd()) {
                    showSetPayPweDialog(userData.getPhone());
                } else {
                    LorvitroAppSwithAppUtils.toActicvity(this, null, CheckOldPwdActivity.class);
                }
                break;
            case R.id.stv_forget_pay_pwd:
                if (!userData.isSetPayPwd()) {
                    showSetPayPweDialog(userData.getPhone());
                } else {
                    // Only reached when a payment password exists; the cached phone number is
                    // passed along to the forgot-password flow.
                    LorvitroAppSwithAppUtils.toForgetPayPwd(this, userData.getPhone());
                }
                break;
        }
    }

    /**
     * Builds a two-button dialog: confirming dismisses it and then opens the set-password flow
     * with the given phone, while cancelling only dismisses it.
     */
    private void showSetPayPweDialog(final String phone) {
        // dialog type 3: warning
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, 3)
                .setTitleText("设置支付密码")
                .setContentText("您还未设置支付密码，请先设置。")
                .setConfirmText("设置")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        LorvitroAppSwithAppUtils.toSetPayPwd(PayManageActivity.this, phone);
                    }
                })
                .setCancelText("取消")
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                });
        sweetAlertDialog.show();
    }

    @Override
    public void initData() {
        userData = UserCacheData.getUserData();
    }

    @Override
    public void setTitle(CommonTitleBar commonTitleBar) {
        commonTitleBar.getCenterTextView().setText("支付管理");
    }
}
