/*
 * Reports the outcome of a refund request with a toast and returns the load screen to home whether
 * it succeeded or not.
 */
package com.mellebex.lorvitro;

import com.mellebex.lorvitro.load.apdu.LorvitroOperator$OnApplyRefundCallback;

class RefundApplyCallback implements LorvitroOperator$OnApplyRefundCallback {
    final LoadActivity activity;

    RefundApplyCallback(LoadActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onApplyRefund(int payStatus) {
        // 0 means the refund succeeded
        activity.dismissDialog();
        // Any nonzero status counts as failure.
        if (payStatus == 0) {
            activity.showToast("退款成功");
        } else {
            activity.showToast("退款失败");
        }
        activity.toActivity(HomeActivity.class);
        activity.finish();
    }
}
