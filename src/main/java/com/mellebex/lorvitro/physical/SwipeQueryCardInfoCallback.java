/*
 * Does the same as the SwipeActivity2 callback, for SwipeActivity. A non-null card info opens
 * CardInfoActivity with the info under "LorvitroCardInfo", and null shows a read-failure toast.
 */
package com.mellebex.lorvitro.physical;

import android.os.Bundle;

import com.mellebex.lorvitro.load.apdu.LorvitroOperator$OnQueryCardInfoCallback;
import com.mellebex.lorvitro.load.bean.LorvitroCardInfo;
import com.mellebex.lorvitro.util.LorvitroLogUtil;

class SwipeQueryCardInfoCallback implements LorvitroOperator$OnQueryCardInfoCallback {
    final SwipeActivity activity;

    SwipeQueryCardInfoCallback(SwipeActivity activity) {
        super();
        this.activity = activity;
    }

    public void onQueryCardInfo(LorvitroCardInfo cardInfo) {
        LorvitroLogUtil.i(this.activity.logTag, "获取卡信息:" + cardInfo);
        if (cardInfo != null) {
            Bundle cBundle = new Bundle();
            cBundle.putSerializable("LorvitroCardInfo", cardInfo);
            this.activity.setBundle(cBundle);
            this.activity.toActivity(CardInfoActivity.class);
            // The activity's dialog is dismissed on both paths, after navigation here and after
            // the toast below, so it never stays open after the query returns.
            this.activity.dismissDialog();
            return;
        }
        this.activity.showToast("读卡失败");
        this.activity.dismissDialog();
    }
}
