/*
 * Routes the card info screen's two buttons through the activity's shared extras bundle. The
 * record button stores the card's trade records and opens RecordActivity. The recharge button
 * stores the balance, the card number and a payResultStatus of 3, then opens RechargeActivity.
 */
package com.mellebex.lorvitro.physical;

import android.view.View;

import com.mellebex.lorvitro.R;
import com.mellebex.lorvitro.RechargeActivity;
import com.mellebex.lorvitro.util.LorvitroLogUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;

/**
 * 卡信息界面按钮事件监听器类
 */
class CardInfoClickListener implements View.OnClickListener {

	final CardInfoActivity activity;

	CardInfoClickListener(CardInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.record_button:
			activity.extras.putSerializable("record", (Serializable) activity.cardInfo.getTradeInfo());
			activity.setBundle(activity.extras);
			activity.toActivity(RecordActivity.class);
			break;
		case R.id.recharge_button:
			MobclickAgent.onEvent(activity, "Direct_CardInfo_Recharge");
			// A null balance means the card read gave no balance, so recharge is refused with a
			// toast.
			if (activity.cardInfo.getBalance() != null) {
				// parseInt throws if the balance string is not a plain integer.
				int cardBalance = Integer.parseInt(activity.cardInfo.getBalance());
				LorvitroLogUtil.i(activity.tag, "physical-->cardBalance:" + cardBalance);
				activity.extras.putInt("cardBalance", cardBalance);
				activity.extras.putString("cardNo", activity.cardInfo.getAppSid());
				activity.extras.putInt("payResultStatus", 3);
				activity.setBundle(activity.extras);
				activity.toActivity(RechargeActivity.class);
			} else {
				activity.showToast("卡信息获取失败,请稍后再试");
			}

			break;
		}
	}
}
