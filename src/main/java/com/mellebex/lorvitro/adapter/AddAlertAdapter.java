/*
 * Adapter for the hint rows on the added page: each row shows the icon resource and text of one
 * AddAlertBean.
 */
package com.mellebex.lorvitro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellebex.lorvitro.R;
import com.mellebex.lorvitro.base.BaseAdapterHelper;
import com.mellebex.lorvitro.bean.AddAlertBean;

import java.util.List;

/**
 * 已添加页面的提示（登录、绑定设备）：每行图标与文字。
 */
public class AddAlertAdapter extends BaseAdapterHelper {

	public AddAlertAdapter(Context context, List alerts) {
		super(context, alerts);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent, List mDatas, LayoutInflater mInflater) {
		// Inflates only when there is no recycled row; the icon and text below are set on every
		// call, so a reused row never keeps old content.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_add_alert, parent, false);
		}
		// Every item in the list must be an AddAlertBean, or the cast fails.
		AddAlertBean alert = (AddAlertBean) mDatas.get(position);
		((ImageView) convertView.findViewById(R.id.add_alert_icon)).setImageResource(alert.getImg());
		((TextView) convertView.findViewById(R.id.add_alert_text)).setText(alert.getTv());
		return convertView;
	}
}
