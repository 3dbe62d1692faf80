/*
 * Handles the final payment result. A null result or a non-zero status records a failure analytics
 * event and shows a failure alert. Success fills resultBundle with the order and card details,
 * opens PayResultActivity and finishes the recharge screen.
 */
package com.mellebex.lorvitro;

import com.mellebex.lorvitro.bean.MyPayType;
import com.mellebex.lorvitro.load.apdu.LorvitroOperator$OnPayResultCallback;
import com.mellebex.lorvitro.load.bean.LorvitroPayResult;
import com.mellebex.lorvitro.util.LorvitroLogUtil;
import com.umeng.analytics.MobclickAgent;

class RechargePayResultCallback implements LorvitroOperator$OnPayResultCallback
{
	final RechargeActivity activity;
	
	RechargePayResultCallback(RechargeActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onPayResult(LorvitroPayResult payResultInfo)
	{
		if (payResultInfo == null || payResultInfo.getResultStatus() != 0)
		{
			MobclickAgent.onEvent(activity, "EntityCardRecharge_PaymentFail");
			LorvitroLogUtil.e(activity.tag, "支付结果查询失败");
			// A payRetry of 0 selects alert 67 with a plain failure message; any other value
			// selects alert 66, which asks the user to retry later.
			if (activity.payRetry == 0)
			{
				activity.showAlertDialog(67, "提示", "确定", null, "支付失败");
				return;

			}
			activity.showAlertDialog(66, "提示", "确定", null, "支付失败，请稍后重试");
		}
		else
		{
			LorvitroLogUtil.i(activity.tag, "支付结果查询成功");
			activity.dismissDialog();
			MobclickAgent.onEvent(activity, "EntityCardRecharge_PaymentSuccess");
			activity.resultBundle.putString("title", "支付成功");
			activity.resultBundle.putInt("payResultStatus", activity.payResultStatus);
			activity.resultBundle.putInt("amounType", activity.amountType);
			activity.resultBundle.putString("cardNo", activity.cardNo);
			// orderInfo was stored by RechargeApplyOrderCallback before startPay, so every order
			// field here comes from the order that was just paid.
			activity.resultBundle.putString("orderId", activity.orderInfo.getOrderId());
			activity.resultBundle.putString("amount", activity.orderInfo.getAmount());
			activity.resultBundle.putString("orderTime", activity.orderInfo.getOrderTime());
			// The pay type name is looked up with the same static selectPayTyep index that was
			// used when the order was applied for.
			activity.resultBundle.putString("payType", ((MyPayType) activity.payTypes.get(RechargeActivity.selectPayTyep)).getTypeName());
			activity.setBundle(activity.resultBundle);
			activity.toActivity(PayResultActivity.class);
			activity.finish();
		}
	
	}
}
