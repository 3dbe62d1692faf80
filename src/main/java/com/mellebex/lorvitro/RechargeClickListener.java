/*
 * Handles the recharge confirm button. It checks that a card number exists and that the new
 * balance stays within the cap, then maps the amount to an amountType code. Finally it opens a
 * progress dialog and starts the abnormal order query, whose result RechargeAbnormalQueryCallback
 * handles.
 */
package com.mellebex.lorvitro;

import android.text.TextUtils;
import android.view.View;

import com.mellebex.lorvitro.dialog.DialogUtil;
import com.mellebex.lorvitro.util.LorvitroLogUtil;

class RechargeClickListener implements View.OnClickListener
{
	final RechargeActivity activity;

	RechargeClickListener(RechargeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.nfc_recharge_confirm_button:
				LorvitroLogUtil.i(activity.tag, "recharge:" + activity.amount);
				// 查询异常订单
				if (TextUtils.isEmpty(activity.cardNo))
				{
					DialogUtil.showToast(activity.getApplicationContext(), "卡号获取失败,请稍后进行充值");
				}
				else if (activity.balance + Integer.parseInt(activity.amount) * 100 > 100000)
				{
					DialogUtil.showToast(activity.getApplicationContext(), "卡内余额不得超过1000元!");
				}
				else
				{
					// The mapping is "30"→3, "50"→4, "100"→5 and "200"→6. Any other amount leaves
					// amountType at its previous value.
					if (activity.amount.equals("30"))
					{
						activity.amountType = 3;
					}
					else if (activity.amount.equals("50"))
					{
						activity.amountType = 4;
					}
					else if (activity.amount.equals("100"))
					{
						activity.amountType = 5;
					}
					else if (activity.amount.equals("200"))
					{
						activity.amountType = 6;
					}
					LorvitroLogUtil.i(activity.tag, "查询异常订单");
					activity.showProgressDialog("查询异常订单");
					activity.operator.queryAbnormalOrders(activity.cardNo, 2, activity.abnormalCallback);
					// This log runs right after the query is issued, not when its result arrives.
					LorvitroLogUtil.i(activity.tag, "请求圈存sdk,生成圈存订单");
				}
				break;
			default:
				break;

		}
	}

}
