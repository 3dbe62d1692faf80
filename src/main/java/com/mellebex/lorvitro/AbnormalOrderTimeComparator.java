/*
 * Sorts abnormal order records by order time, largest first, because the second argument's time is
 * compared against the first's.
 */
package com.mellebex.lorvitro;

import com.mellebex.lorvitro.load.bean.LorvitroAbnormalOrderInfo;

import java.util.Comparator;

class AbnormalOrderTimeComparator implements Comparator<LorvitroAbnormalOrderInfo>
{

	final AbnormalActivity activity;

	AbnormalOrderTimeComparator(AbnormalActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public int compare(LorvitroAbnormalOrderInfo obj1, LorvitroAbnormalOrderInfo obj2)
	{
		// Swapping the operands reverses natural order: if obj2's time is larger, a positive
		// result puts obj2 ahead.
		return obj2.getOrderTime().compareTo(obj1.getOrderTime());
	}
}
