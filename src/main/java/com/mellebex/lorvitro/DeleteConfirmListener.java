/*
 * Guards the delete confirmation on AppletDetailActivity. startDelete runs only when card info
 * exists, the balance is known and below 1000, and the balance view already shows a value; each
 * failed check just shows a toast.
 */
package com.mellebex.lorvitro;

import android.text.TextUtils;

import com.mellebex.lorvitro.dialog.DialogUtil;

class DeleteConfirmListener implements DialogUtil.onPositiveClickListener {
    final AppletDetailActivity activity;

    DeleteConfirmListener(AppletDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveButton() {
        if (activity.cardInfo == null) {
            activity.showToast("余额获取失败,请稍后重试");
        } else {
            //检查余额
            String balanceStr = activity.cardInfo.getBalance();
            if (!TextUtils.isEmpty(balanceStr)) {
                // balanceValue is overwritten only when the card reports a non-empty balance, so
                // otherwise the previous value stays and -1 is read below as unknown.
                activity.balanceValue = Integer.parseInt(balanceStr);
            }

            if (activity.balanceValue == -1) {
                activity.showToast("余额获取失败,请稍后重试");
            } else {
                // The toast calls 1000 ten yuan, so the balance is in hundredths: 999 allows
                // deletion and 1000 is refused.
                if (activity.balanceValue >= 1000) {
                    activity.showToast("余额大于等于10元无法删除");
                } else {
                    if ("".equals(activity.balanceView.getText().toString().trim())) {
                        activity.showToast("正在获取卡片信息,请稍后删除");
                    } else {
                        activity.showProgressDialog("请稍等");
                        activity.startDelete();
                    }
                }
            }
        }
    }
}
