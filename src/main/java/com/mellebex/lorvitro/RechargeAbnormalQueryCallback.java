/*
 * Handles the result of the abnormal order query started by RechargeClickListener. With no
 * abnormal order, it applies for a pay order whose result goes to applyOrderCallback. Otherwise it
 * stores the first abnormal order on the activity, closes the progress dialog and asks the user
 * whether to handle it. The refund button is offered unless the order is a top-up registration.
 */
package com.mellebex.lorvitro;

import com.mellebex.lorvitro.bean.MyPayType;
import com.mellebex.lorvitro.load.apdu.LorvitroOperator$OnQueryAbnormalCallback;
import com.mellebex.lorvitro.load.bean.LorvitroAbnormalOrder;
import com.mellebex.lorvitro.load.bean.LorvitroAbnormalOrderInfo;
import com.mellebex.lorvitro.util.LorvitroLogUtil;

class RechargeAbnormalQueryCallback implements LorvitroOperator$OnQueryAbnormalCallback
{
	final RechargeActivity activity;
	
	RechargeAbnormalQueryCallback(RechargeActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onQueryAbnormal(LorvitroAbnormalOrder abnormalInfo)
	{
		LorvitroLogUtil.i(activity.tag, "异常订单查询结果:" + abnormalInfo);
		// 有异常订单,提示退款
		if (abnormalInfo == null || abnormalInfo.getOrderResult() != 1)
		{
			// 申请支付订单
			LorvitroLogUtil.i(activity.tag, "无异常订单,申请支付订单");
			activity.setDialogMessage("申请支付订单");
			// The progress dialog stays open with a new message. The pay type id comes from the
			// static selectPayTyep index into payTypes, and 2 matches the value passed to
			// queryAbnormalOrders.
			activity.operator.applyPayOrder(activity.mdn, activity.cardNo, ((MyPayType) activity.payTypes
					.get(RechargeActivity.selectPayTyep)).getTypeId(), 2, activity.amountType, activity.applyOrderCallback);
		}
		else
		{
			LorvitroLogUtil.i(activity.tag, "有异常订单");
			// Only the first listed abnormal order is kept.
			activity.abnormalOrderInfo = (LorvitroAbnormalOrderInfo) abnormalInfo.getOrderInfos().get(0);
			LorvitroLogUtil.i(activity.tag, "abnormal order info:" + activity.abnormalOrderInfo);
			activity.dismissDialog();
			String isTopUp = activity.abnormalOrderInfo.getIsTopUp();
			// With a null or empty isTopUp, neither alert is shown, although the progress dialog
			// has already been dismissed.
			if(isTopUp != null && !"".equals(isTopUp))
			{
				// 补登订单(03)不可退款
				if (!activity.abnormalOrderInfo.getIsTopUp().equals("03"))
				{
					// Both branches pass the same first argument, 82. Only the refund button label
					// differs, and null is passed when the order may not be refunded.
					activity.showAlertDialog(82, "提示", "确定", "退款", "是否处理该笔异常订单?");
				}
				else
				{
					LorvitroLogUtil.i(activity.tag, "补登订单不可退款");
					activity.showAlertDialog(82, "提示", "确定", null, "是否处理该笔异常订单?");
				}
			}
		}
				
	}
}
