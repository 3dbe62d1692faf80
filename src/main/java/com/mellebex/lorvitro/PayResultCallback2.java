/*
 * Handles the open-card payment result. A resultStatus of 0 counts as paid: it records an
 * analytics event, fills resultBundle from the stored pay order and opens the pay result screen.
 * Anything else, including a null result, shows a failure alert.
 */
package com.mellebex.lorvitro;

import com.mellebex.lorvitro.load.apdu.LorvitroOperator$OnPayResultCallback;
import com.mellebex.lorvitro.load.bean.LorvitroPayResult;
import com.umeng.analytics.MobclickAgent;

class PayResultCallback2 implements LorvitroOperator$OnPayResultCallback{
	final OpenCardDetailActivity activity;
	
	PayResultCallback2(OpenCardDetailActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public void onPayResult(LorvitroPayResult result) {
		if(result != null && result.getResultStatus()==0){
			activity.dismissDialog();
			MobclickAgent.onEvent(activity, "EntityCardRecharge_PaymentSuccess");
			activity.resultBundle.putString("title", "支付成功");
			activity.resultBundle.putInt("payResultStatus", 0);
			// payOrderInfo is set by the apply-order callback before payment starts, so it must be
			// present here.
			activity.resultBundle.putString("orderTime", activity.payOrderInfo.getOrderTime());
			activity.resultBundle.putString("amount",activity.payOrderInfo.getAmount());
			activity.resultBundle.putString("orderId", activity.payOrderInfo.getOrderId());
			activity.resultBundle.putString("payType",activity.payTypes.get(OpenCardDetailActivity.selectPayTyep).getTypeName());
			activity.setBundle(activity.resultBundle);
			//跳转到支付结果页面
			activity.toActivity(PayResultActivity.class);
			activity.finish();
		}else{
			activity.dismissDialog();
			// payRetry picks the dialog id and text: 0 shows a plain failure with id 67, and any
			// other value shows a retry-later message with id 66.
			if(activity.payRetry == 0){
				activity.showAlertDialog(67, "提示", "确定", null, "支付失败");
			}else{
				activity.showAlertDialog(66, "提示", "确定", null, "支付失败，请稍后重试");
			}
		}
		
	}
	
}
