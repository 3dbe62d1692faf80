/*
 * Shows one row per HotEvent with its title and date, using BaseAdapterHelper for counting and
 * lookup. A passed-in row view is reused and only rebound, and item_hot is inflated only when none
 * is given.
 */
package com.mellebex.lorvitro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellebex.lorvitro.R;
import com.mellebex.lorvitro.base.BaseAdapterHelper;
import com.mellebex.lorvitro.bean.HotEvent;

import java.util.List;

/**
 * 热门活动：每行标题与日期。
 */
public class HotAdapter extends BaseAdapterHelper {

	public HotAdapter(Context context, List hotEvents) {
		super(context, hotEvents);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent, List mDatas, LayoutInflater mInflater) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_hot, parent, false);
		}
		// Every element of the list must be a HotEvent, or this cast throws ClassCastException.
		HotEvent event = (HotEvent) mDatas.get(position);
		((TextView) convertView.findViewById(R.id.hot_title)).setText(event.getHotEventsTitle());
		((TextView) convertView.findViewById(R.id.hot_date)).setText(event.getDate());
		return convertView;
	}
}
