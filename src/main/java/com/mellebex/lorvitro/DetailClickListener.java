/*
 * Routes clicks on the detail screen's buttons to their actions: trade record, balance query,
 * recharge, city switch and delete. The balance button's label doubles as a busy flag. While it
 * shows the in-progress text, queries are not repeated and delete is refused, and the label
 * changes back when the card-info result arrives.
 */
package com.mellebex.lorvitro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mellebex.lorvitro.physical.RecordActivity;
import com.mellebex.lorvitro.util.LorvitroLogUtil;

import java.io.Serializable;

class DetailClickListener implements View.OnClickListener {
    final AppletDetailActivity activity;

    DetailClickListener(AppletDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_record:
                //交易记录
                Bundle bundle = new Bundle();
                if (activity.cardInfo != null) {
                    // Without card info the bundle goes out empty, so RecordActivity gets no
                    // record entry.
                    bundle.putSerializable("record", (Serializable) activity.cardInfo.getTradeInfo());
                }
                activity.setBundle(bundle);
                activity.toActivity(RecordActivity.class);
                break;
            case R.id.detail_get_balance:
                //查询余额
                String getBalanceStr = activity.balanceButton.getText().toString().trim();
                if (!getBalanceStr.equals("获取中...")) {
                    //获取中显示
                    activity.balanceButton.setText("获取中...");
                    // The label is set before queryBalance, so a second tap during the query is
                    // caught by the check above.
                    activity.queryBalance();
                }

                break;
            case R.id.detail_recharge:
                Bundle bundle2 = new Bundle();
                bundle2.putString("cardNo", activity.cardSid);
                if (activity.balance != null) {
                    // The balance string is passed as an int, with 0 when unknown; payResultStatus
                    // is always 1 from this screen.
                    bundle2.putInt("cardBalance", Integer.parseInt(activity.balance));
                } else {
                    bundle2.putInt("cardBalance", 0);
                }
                bundle2.putInt("payResultStatus", 1);
                activity.setBundle(bundle2);
                activity.toActivity(RechargeActivity.class);
                break;
            case R.id.detail_switch_city:
                //城市列表
                LorvitroLogUtil.i(activity.tag, "城市列表");
                Bundle bundle1 = new Bundle();
                bundle1.putBoolean("isAdd", true);
                Intent intent = new Intent();
                intent.putExtras(bundle1);
                // Result code 200 with isAdd true is returned to the caller before finish, instead
                // of opening a new screen.
                activity.setResult(200, intent);
                activity.finish();
                break;

            case R.id.detail_delete:
                LorvitroLogUtil.i(activity.tag, "删除认证");
                String balancestr = activity.balanceButton.getText().toString().trim();
                if (balancestr.equals("获取中...")) {
                    activity.showToast("正在获取余额,请稍后进行删除");
                } else {
                    activity.showDeleteDialog();
                }

                break;
        }
    }
}
