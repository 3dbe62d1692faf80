/*
 * Starts a pay order request from the open-card screen. It shows a progress dialog, maps the
 * amount in cents to a payType code, and applies the order with the selected pay method's type id.
 */
package com.mellebex.lorvitro;

import android.view.View;

import com.mellebex.lorvitro.util.LorvitroLogUtil;

class PayOrderClickListener implements View.OnClickListener {
    final OpenCardDetailActivity activity;

    PayOrderClickListener(OpenCardDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LorvitroLogUtil.i(activity.tag, "type:" + OpenCardDetailActivity.selectPayTyep);
        // 显示提示框
        activity.showProgressDialog("申请支付订单:开卡费订单");
        // amount must be a numeric string, otherwise Integer.parseInt throws NumberFormatException
        // after the dialog is already shown.
        int cent = Integer.parseInt(activity.amount);
        LorvitroLogUtil.i(activity.tag, "cent:" + cent);
        // Only six amounts map to codes; for example, 5000 gives 4. Any other amount leaves
        // payType at its previous value.
        switch (cent) {
            case 1000:
                activity.payType = 1;
                break;
            case 2000:
                activity.payType = 2;
                break;
            case 3000:
                activity.payType = 3;
                break;
            case 5000:
                activity.payType = 4;
                break;
            case 10000:
                activity.payType = 5;
                break;
            case 20000:
                activity.payType = 6;
                break;
            default:
                break;
        }
        LorvitroLogUtil.i(activity.tag, "select type:" + OpenCardDetailActivity.selectPayTyep);
        // 请求支付订单即充值订单生成
        activity.operator.applyPayOrder("", activity.cardNumber,
                activity.payTypes.get(OpenCardDetailActivity.selectPayTyep).getTypeId(), 1,
                activity.payType, activity.cardNo);
    }
}
