/*
 * Receives the applied pay order for the open-card screen, stores it and starts payment with its
 * result params; a null order means the request failed.
 */
package com.mellebex.lorvitro;

import com.mellebex.lorvitro.load.apdu.LorvitroOperator$OnApplyOrderCallback;
import com.mellebex.lorvitro.load.bean.LorvitroPayOrderInfo;

class PayOrderApplyCallback implements LorvitroOperator$OnApplyOrderCallback {
    final OpenCardDetailActivity activity;

    PayOrderApplyCallback(OpenCardDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onApplyOrder(LorvitroPayOrderInfo info) {
        // payType stays 1 unless the static selectPayTyep is exactly 1, which maps to 5. For
        // example, selection 0 or 2 both start payment with type 1.
        int payType = 1;
        if (info != null) {
            activity.payOrderInfo = info;
            if (OpenCardDetailActivity.selectPayTyep != 0) {
                if (OpenCardDetailActivity.selectPayTyep == 1) {
                    payType = 5;
                }
            }
            activity.payOperator.startPay(payType, info.getResultParams());
        } else {
            activity.showToast("支付订单申请失败");
            activity.dismissDialog();
        }
    }
}
