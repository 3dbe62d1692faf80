/*
 * Lets the user request a repair refund by entering a voucher number. Tapping submit rejects empty
 * input, then hands the voucher to VoucherChecker, and only after its onVerified callback shows
 * loading and calls presenter.submitRefund. The presenter, which a loader builds around a new
 * RepairRefundModel, reports back through showProcessing or showError; both clear the loading
 * state and show a one-button message dialog.
 */
package com.mellebex.payservice.mvp.view;

import android.content.Loader;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.mellebex.commonui.SweetAlert.SweetAlertDialog;
import com.mellebex.commonui.app.CrbMvpBaseActivity;
import com.mellebex.commonui.app.Presenter;
import com.mellebex.commonui.app.PresenterFactory;
import com.mellebex.commonui.app.PresenterLoader;
import com.mellebex.commonui.superview.SuperButton;
import com.mellebex.commonui.titlebar.widget.CommonTitleBar;
import com.mellebex.payservice.R;
import com.mellebex.payservice.mvp.contract.RepairRefundContract;
import com.mellebex.payservice.mvp.model.RepairRefundModel;
import com.mellebex.payservice.mvp.presenter.RepairRefundPresenter;
import com.mellebex.payservice.mvp.util.VoucherChecker;

public class RepairRefundActivity extends CrbMvpBaseActivity<RepairRefundContract.RepairRefundPresenter, RepairRefundContract.RepairRefundView> implements View.OnClickListener, RepairRefundContract.RepairRefundView {

    private EditText voucherInput;
    private SuperButton submitButton;

    @Override
    public int setLayout() {
        return R.layout.applet_bc_payment_key_activity_refund;
    }

    @Override
    public void initView() {
        voucherInput = (EditText) findViewById(R.id.et_refund_cert);
        submitButton = (SuperButton) findViewById(R.id.sbt_refund_submit);
    }

    @Override
    public void initData() {
    }

    @Override
    public void setTitle(CommonTitleBar commonTitleBar) {
        commonTitleBar.getCenterTextView().setText("维修退款");
    }

    @Override
    public void initDataMVP() {
        // The submit listener is attached here rather than in initView, so clicks are handled only
        // once MVP setup has reached this point.
        submitButton.setOnClickListener(this);
    }

    @Override
    public Loader<RepairRefundContract.RepairRefundPresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoader<>(this, new PresenterFactory() {
            @Override
            public Presenter create() {
                return new RepairRefundPresenter(new RepairRefundModel());
            }
        });
    }

    /**
     * Shared by validation errors and presenter results; its single confirm button just dismisses
     * the dialog.
     */
    private void showMessageDialog(String message) {
        SweetAlertDialog dialog = new SweetAlertDialog(RepairRefundActivity.this, 3)
                .setTitleText("提示")
                .setContentText(message)
                .setConfirmText("确定");
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void showProcessing() {
        // Clears the loading indicator shown in onClick before the dialog appears.
        hideLoading();
        showMessageDialog("您的订单正在处理中，预计3个工作日到账");
    }

    @Override
    public void showError(String failDesc) {
        hideLoading();
        showMessageDialog(failDesc);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sbt_refund_submit:
                final String voucher = voucherInput.getText().toString();
                // Empty input stops here with a dialog, and VoucherChecker is never called.
                if (TextUtils.isEmpty(voucher)) {
                    showMessageDialog("请输入正确的凭证号");
                    return;
                }
                // No loading indicator is shown during the check itself; it appears only once the
                // voucher is verified and the refund is submitted.
                VoucherChecker.getInstance().check(this, voucher, new VoucherChecker.VoucherCheckCallback() {
                    @Override
                    public void onVerified() {
                        showLoading("请稍后...");
                        presenter.submitRefund(voucher);
                    }
                });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
