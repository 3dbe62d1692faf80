/*
 * Handles the result of loading value onto the card after payment. Success converts payStatus and
 * opens the pay result screen; failure records an analytics event and shows an alert.
 */
package com.mellebex.lorvitro;

import com.mellebex.lorvitro.load.apdu.LorvitroOperator$OnLoadCallback;
import com.mellebex.lorvitro.util.LorvitroLogUtil;
import com.umeng.analytics.MobclickAgent;

class RechargeLoadCallback implements LorvitroOperator$OnLoadCallback {
    final LoadActivity activity;

    RechargeLoadCallback(LoadActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onLoad(int status) {
        // 0 means the load succeeded
        if (status == 0) {
            MobclickAgent.onEvent(activity, "EntityCardRecharge_Success");
            LorvitroLogUtil.e(activity.tag, "圈存成功");

            // payStatus 1 becomes 2 and 3 becomes 4, while other values pass through unchanged, so
            // 2 goes into the bundle as 2.
            if (activity.payStatus == 1) {
                activity.payStatus = 2;
            } else if (activity.payStatus == 3) {
                activity.payStatus = 4;
            }
            LorvitroLogUtil.i(activity.tag, "load(转换后)-->payStatus:" + activity.payStatus);
            // The converted status and title are added to the activity's existing bd bundle, which
            // is then handed to PayResultActivity with whatever it already held.
            activity.bd.putInt("payResultStatus", activity.payStatus);
            activity.bd.putString("title", "充值成功");
            activity.setBundle(activity.bd);
            // 跳转到支付结果页面
            activity.toActivity(PayResultActivity.class);
            activity.dismissDialog();
            activity.finish();
        } else {
            MobclickAgent.onEvent(activity, "EntityCardRecharge_Fail");
            LorvitroLogUtil.e(activity.tag, "圈存失败");
            activity.dismissDialog();
            // Dialog id 64 is the same one used when reconnecting the device fails.
            activity.showAlertDialog(64, "提示", "确定", "取消", "圈存失败");
        }
    }
}
