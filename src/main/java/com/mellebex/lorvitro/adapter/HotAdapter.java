package com.mellebex.lorvitro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mellebex.lorvitro.R;
import com.mellebex.lorvitro.bean.HotEvent;

import java.util.List;

/**
 * 热门活动：每行标题与日期。
 */
public class HotAdapter extends BaseAdapter {
	private final Context context;
	private final List hotEvents;

	public HotAdapter(Context context, List hotEvents) {
		this.context = context;
		this.hotEvents = hotEvents;
	}

	@Override
	public int getCount() {
		return hotEvents.size();
	}

	@Override
	public Object getItem(int position) {
		return hotEvents.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_hot, parent, false);
		}
		HotEvent event = (HotEvent) hotEvents.get(position);
		((TextView) convertView.findViewById(R.id.hot_title)).setText(event.getHotEventsTitle());
		((TextView) convertView.findViewById(R.id.hot_date)).setText(event.getDate());
		return convertView;
	}
}
