/*
 * Makes two radio groups act as one choice list. A check in either group clears the other, records
 * the checked button and copies its label into activity.amount. The shared checking flag guards
 * against reentry: clearCheck on the other group calls this listener again, and that nested call
 * sees checking true and does nothing.
 */
package com.mellebex.lorvitro;

import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.mellebex.lorvitro.util.LorvitroLogUtil;

class RechargeCheckedChangeListener implements RadioGroup.OnCheckedChangeListener
{
	final RechargeActivity activity;
	
	RechargeCheckedChangeListener(RechargeActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		Log.i(activity.tag, "group:" + activity.checking);
		if (activity.checking == false)
		{
			activity.checking = true;
			if (group == activity.firstGroup)
			{
				activity.secondGroup.clearCheck();
				LorvitroLogUtil.i(activity.tag, "checkedId:" + checkedId);
				activity.checkedButton = (RadioButton) activity.firstGroup.findViewById(checkedId);
			}
			else if (group == activity.secondGroup)
			{
				activity.firstGroup.clearCheck();
				LorvitroLogUtil.i(activity.tag, "checkedId2:" + checkedId);
				activity.checkedButton = (RadioButton) activity.secondGroup.findViewById(checkedId);
			}
			// A null button returns early without resetting checking to false, so later changes
			// are ignored while the flag stays true.
			if (activity.checkedButton == null)
			{
				return;
			}
			// The amount is the button's label text, such as "50"; RechargeClickListener parses it
			// as an integer.
			activity.amount = activity.checkedButton.getText().toString();
			Log.i(activity.tag, "点击:" + activity.amount);
			activity.checking = false;
		}
	}

}
