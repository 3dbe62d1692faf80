/*
 * Handles the result of an abnormal-order fill-up on the load screen, where a non-null result
 * means the fill-up went through and null means it failed. On success it either asks for a refund
 * or returns home. On failure it always returns home and closes the load screen.
 */
package com.mellebex.lorvitro;

import com.mellebex.lorvitro.load.apdu.LorvitroOperator$OnFillUpCallback;
import com.mellebex.lorvitro.load.bean.LorvitroFillUp;
import com.mellebex.lorvitro.util.LorvitroLogUtil;

class AbnormalOrderFillUpCallback implements LorvitroOperator$OnFillUpCallback {
    final LoadActivity activity;

    AbnormalOrderFillUpCallback(LoadActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFillUp(LorvitroFillUp fillUp) {
        if (fillUp != null) {
            LorvitroLogUtil.e(activity.tag, "异常订单处理成功");
            // An original order state of "03" rules out a fill-up, so the screen stays open and
            // shows the refund dialog instead of navigating.
            if (fillUp.getOriOrderState() != null && fillUp.getOriOrderState().equals("03")) {
                LorvitroLogUtil.i(activity.tag, "不可补登,只能退款");
                activity.showAlertDialog(83, "提示", null, "退款", "请退款");
            } else {
                activity.showToast("异常订单处理成功");
                activity.toActivity(HomeActivity.class);
                activity.finish();
            }
            // The progress dialog is dismissed after either success branch, so here the refund
            // alert is shown before the dismissal.
            activity.dismissDialog();
        } else {
            LorvitroLogUtil.e(activity.tag, "异常订单处理失败");
            activity.dismissDialog();
            activity.showToast("异常订单处理失败");
            activity.toActivity(HomeActivity.class);
            activity.finish();
        }
    }
}
