/*
 * Forwards the result of a card-info query on SwipeActivity2. A non-null LorvitroCardInfo is put
 * into a Bundle and CardInfoActivity is opened; null shows a read-failure toast. The early return
 * keeps the two outcomes apart, so navigation and the failure toast never both happen.
 */
package com.mellebex.lorvitro.physical;

import android.os.Bundle;

import com.mellebex.lorvitro.load.apdu.LorvitroOperator$OnQueryCardInfoCallback;
import com.mellebex.lorvitro.load.bean.LorvitroCardInfo;
import com.mellebex.lorvitro.util.LorvitroLogUtil;

class SwipeActivity2QueryCardInfoCallback implements LorvitroOperator$OnQueryCardInfoCallback {
    final SwipeActivity2 activity;

    SwipeActivity2QueryCardInfoCallback(SwipeActivity2 activity) {
        super();
        this.activity = activity;
    }

    public void onQueryCardInfo(LorvitroCardInfo cardInfo) {
        LorvitroLogUtil.i(this.activity.logTag, "获取卡信息:" + cardInfo);
        if (cardInfo != null) {
            Bundle cBundle = new Bundle();
            // The card info is passed under the "LorvitroCardInfo" key.
            cBundle.putSerializable("LorvitroCardInfo", cardInfo);
            // The bundle is set before toActivity so it goes with the screen being opened.
            this.activity.setBundle(cBundle);
            this.activity.toActivity(CardInfoActivity.class);
            return;
        }
        this.activity.showToast("读卡失败");
    }
}
