package com.mellebex.lorvitro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mellebex.lorvitro.R;

import java.util.List;

/**
 * 搜索到的设备：每行一个设备名。
 */
public class SelectDeviceAdapter extends BaseAdapter {
	private final Context context;
	private final List items;

	public SelectDeviceAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_select_device, parent, false);
		}
		((TextView) convertView.findViewById(R.id.select_device_name)).setText(String.valueOf(items.get(position)));
		return convertView;
	}
}
