package com.mellebex.lorvitro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellebex.lorvitro.R;
import com.mellebex.lorvitro.bean.AddAlertBean;

import java.util.List;

/**
 * 已添加页面的提示（登录、绑定设备）：每行图标与文字。
 */
public class AddAlertAdapter extends BaseAdapter {
	private final Context context;
	private final List alerts;

	public AddAlertAdapter(Context context, List alerts) {
		this.context = context;
		this.alerts = alerts;
	}

	@Override
	public int getCount() {
		return alerts.size();
	}

	@Override
	public Object getItem(int position) {
		return alerts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_add_alert, parent, false);
		}
		AddAlertBean alert = (AddAlertBean) alerts.get(position);
		((ImageView) convertView.findViewById(R.id.add_alert_icon)).setImageResource(alert.getImg());
		((TextView) convertView.findViewById(R.id.add_alert_text)).setText(alert.getTv());
		return convertView;
	}
}
