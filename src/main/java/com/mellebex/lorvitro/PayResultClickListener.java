/*
 * Routes the user away from the payment result screen based on activity.resultType, and then
 * always finishes the screen. Type 0 goes to AppletActivity, 1 and 3 go to LoadActivity, 2 goes to
 * AppletDetailActivity, and 4 goes to SwipeActivity. Types 0, 1 and 3 forward the activity's
 * extras as the next bundle.
 */
package com.mellebex.lorvitro;

import android.view.View;

import com.mellebex.lorvitro.base.BaseApplication;
import com.mellebex.lorvitro.physical.SwipeActivity;
import com.mellebex.lorvitro.util.LorvitroLogUtil;

class PayResultClickListener implements View.OnClickListener
{
	final PayResultActivity activity;
	
	PayResultClickListener(PayResultActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v)
	{
		if(activity.resultType == 0)
		{
			LorvitroLogUtil.i(activity.tag, "go download applet");
			activity.sendBroadcastReceiver("com.mellebex.lorvitro.applet.aownload.success");
			LorvitroLogUtil.i(activity.tag,"orderNo:"+activity.orderNo);
			// The order number is kept on the BaseApplication singleton, which outlives this
			// activity, as well as in the forwarded extras.
			BaseApplication.getInstance().setOrderNo(activity.orderNo);
			activity.setBundle(activity.extras);
			activity.toActivity(AppletActivity.class);
		}
		else if(activity.resultType == 1)
		{
			LorvitroLogUtil.i(activity.tag, "recharge,go load");
			activity.setBundle(activity.extras);
			activity.toActivity(LoadActivity.class);
		}
		else if(activity.resultType == 3)
		{
			LorvitroLogUtil.i(activity.tag, "physical,recharge,go load");
			activity.setBundle(activity.extras);
			activity.toActivity(LoadActivity.class);
		}
		else if(activity.resultType == 2)
		{
			// Type 2 sets no bundle before navigating; it only broadcasts a card-info refresh.
			LorvitroLogUtil.i(activity.tag, "recharge success,go main");
			activity.sendBroadcastReceiver("com.mellebex.lorvitro.refresh.card.info");
			activity.toActivity(AppletDetailActivity.class);
		}
		else if(activity.resultType == 4)
		{
			LorvitroLogUtil.i(activity.tag, "physical,go swipe");
			activity.toActivity(SwipeActivity.class);
		}
		// This runs for every resultType, including values that match no branch, so an unknown
		// type just closes the screen.
		activity.finish();
	}
}
