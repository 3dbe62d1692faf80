/*
 * Receives the outcome of applying for a pay order. On code 1000000 with non-empty result params,
 * it stores the order on the activity and starts payment through payHelper, using a channel code
 * mapped from the selected pay type. Every other outcome closes the dialog and shows a toast.
 */
package com.mellebex.lorvitro;

import android.text.TextUtils;

import com.mellebex.lorvitro.load.apdu.LorvitroOperator$OnApplyOrderCallback;
import com.mellebex.lorvitro.load.bean.LorvitroPayOrderInfo;
import com.mellebex.lorvitro.util.LorvitroLogUtil;

class RechargeApplyOrderCallback implements LorvitroOperator$OnApplyOrderCallback
{
	final RechargeActivity activity;
	
	RechargeApplyOrderCallback(RechargeActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onApplyOrder(LorvitroPayOrderInfo orderInfo)
	{
		// 获取订单申请结果
		int tdPaytype = 1;
		// A null result gets a fixed failure message, because there is no description to show.
		if (orderInfo == null)
		{
			LorvitroLogUtil.e(activity.tag, "订单申请失败");
			activity.showToast("订单申请失败");
			activity.dismissDialog();
		}
		else if (orderInfo.getOperationResult() == 1000000)
		{
			// The success code alone is not enough: the result params are exactly what startPay
			// receives, so empty params count as failure.
			if (TextUtils.isEmpty(orderInfo.getResultParams()))
			{
				activity.dismissDialog();
				activity.showToast("订单申请失败");
				return;
			}
			LorvitroLogUtil.i(activity.tag, "orderInfo:" + orderInfo);
			LorvitroLogUtil.e(activity.tag, "开始支付了...");
			// RechargePayResultCallback later reads orderId, amount and orderTime from this stored
			// order.
			activity.orderInfo = orderInfo;
			// Pay type index 0 maps to 1 and index 1 maps to 5; any other index keeps the default
			// of 1. For example, selectPayTyep 1 gives startPay(5, params).
			if (RechargeActivity.selectPayTyep == 0)
			{
				tdPaytype = 1;
			}
			else
			{
				if (RechargeActivity.selectPayTyep == 1)
				{
					tdPaytype = 5;
				}
			}
			activity.payHelper.startPay(tdPaytype, activity.orderInfo.getResultParams());
			activity.dismissDialog();
		}
		else
		{
			activity.dismissDialog();
			// Any other operation code shows the description supplied with the result.
			activity.showToast(orderInfo.getOperationDes());
		}
	}
}
