/*
 * Applies a card-info query result to the detail screen, storing cardInfo, balance and cardSid for
 * the click and delete handlers and updating the views.
 */
package com.mellebex.lorvitro;

import com.mellebex.lorvitro.load.apdu.LorvitroOperator$OnQueryCardInfoCallback;
import com.mellebex.lorvitro.load.bean.LorvitroCardInfo;
import com.mellebex.lorvitro.util.CommonUtil;

class DetailCardInfoCallback implements LorvitroOperator$OnQueryCardInfoCallback {
    final AppletDetailActivity activity;

    DetailCardInfoCallback(AppletDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQueryCardInfo(LorvitroCardInfo lorvitroCardInfo) {
        activity.dismissDialog();
        // Either branch replaces the in-progress button label, which DetailClickListener checks to
        // block repeated queries and deletes.
        if (lorvitroCardInfo == null) {
            activity.sidView.setText("");
            activity.balanceButton.setText("刷新");
        } else {
            activity.cardInfo = lorvitroCardInfo;
            activity.balance = lorvitroCardInfo.getBalance();
            activity.cardSid = lorvitroCardInfo.getAppSid();
            // When no balance is reported, the balance view keeps its old text, and
            // DeleteConfirmListener reads that text to decide whether card info is still loading.
            if (activity.balance != null) {
                activity.balanceView.setText(CommonUtil.getAmount2Decimal(activity.balance));
            }
            activity.sidView.setText(activity.cardSid);
            activity.balanceButton.setText("余额");
        }
    }
}
