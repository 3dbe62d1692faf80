/*
 * Lists found devices one per row in item_select_device, showing String.valueOf of each element.
 * Any element type works, a null element shows as the text "null", and a passed-in row view is
 * reused.
 */
package com.mellebex.lorvitro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellebex.lorvitro.R;
import com.mellebex.lorvitro.base.BaseAdapterHelper;

import java.util.List;

/**
 * 搜索到的设备：每行一个设备名。
 */
public class SelectDeviceAdapter extends BaseAdapterHelper {

	public SelectDeviceAdapter(Context context, List items) {
		super(context, items);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent, List mDatas, LayoutInflater mInflater) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_select_device, parent, false);
		}
		((TextView) convertView.findViewById(R.id.select_device_name)).setText(String.valueOf(mDatas.get(position)));
		return convertView;
	}
}
