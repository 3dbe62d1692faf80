/*
 * Reports the refund outcome: 0 means success and any other value means failure. The dialog is
 * dismissed in both cases.
 */
package com.mellebex.lorvitro;

import com.mellebex.lorvitro.load.apdu.LorvitroOperator$OnApplyRefundCallback;

class RechargeRefundCallback implements LorvitroOperator$OnApplyRefundCallback
{
	final RechargeActivity activity;
	
	RechargeRefundCallback(RechargeActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onApplyRefund(int result)
	{
		if(result == 0)
		{
			activity.showToast("退款成功");
		}
		else
		{
			activity.showToast("退款失败");
		}
		activity.dismissDialog();
		
	}
}
