package com.mellebex.lorvitro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mellebex.lorvitro.R;
import com.mellebex.lorvitro.bean.DeviceInfo;

import java.util.List;

/**
 * 已保存的手环：名称、是否为当前绑定的，以及删除按钮（其tag为该行位置，点击交给MyListOnclickListener）。
 */
public class DeviceAdapter extends BaseAdapter {
	private final Context context;
	private final List devices;
	private final MyListOnclickListener listener;

	public DeviceAdapter(Context context, List devices, MyListOnclickListener listener) {
		this.context = context;
		this.devices = devices;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return devices.size();
	}

	@Override
	public Object getItem(int position) {
		return devices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_cuff_device, parent, false);
		}
		DeviceInfo device = (DeviceInfo) devices.get(position);
		((TextView) convertView.findViewById(R.id.cuff_device_name)).setText(device.getName());
		convertView.findViewById(R.id.cuff_device_bound).setVisibility(device.isChecked() ? View.VISIBLE : View.GONE);
		View delete = convertView.findViewById(R.id.cuff_device_delete);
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
