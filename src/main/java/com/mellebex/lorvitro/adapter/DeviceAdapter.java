/*
 * Lists saved bracelets. Each row shows the device name and shows the bound marker when isChecked
 * is true. It also has a delete button whose clicks go to the MyListOnclickListener given at
 * construction.
 */
package com.mellebex.lorvitro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellebex.lorvitro.R;
import com.mellebex.lorvitro.base.BaseAdapterHelper;
import com.mellebex.lorvitro.bean.DeviceInfo;

import java.util.List;

/**
 * 已保存的手环：名称、是否为当前绑定的，以及删除按钮（其tag为该行位置，点击交给MyListOnclickListener）。
 */
public class DeviceAdapter extends BaseAdapterHelper {
	private final MyListOnclickListener listener;

	public DeviceAdapter(Context context, List devices, MyListOnclickListener listener) {
		super(context, devices);
		// Must not be null: every delete click calls it without a check.
		this.listener = listener;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent, List mDatas, LayoutInflater mInflater) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_cuff_device, parent, false);
		}
		DeviceInfo device = (DeviceInfo) mDatas.get(position);
		((TextView) convertView.findViewById(R.id.cuff_device_name)).setText(device.getName());
		convertView.findViewById(R.id.cuff_device_bound).setVisibility(device.isChecked() ? View.VISIBLE : View.GONE);
		View delete = convertView.findViewById(R.id.cuff_device_delete);
		// The tag is reset on every bind, so a recycled row's button carries its current position,
		// not an old one.
		delete.setTag(position);
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.getPosition(v);
			}
		});
		return convertView;
	}

	public interface MyListOnclickListener {
		/** v为删除按钮，其tag为行位置（Integer） */
		void getPosition(View v);
	}
}
