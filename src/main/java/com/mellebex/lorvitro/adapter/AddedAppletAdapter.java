/*
 * Lists downloaded applets. Each row shows the applet name and shows the default marker only when
 * defaultList contains the applet's AID. Its set-default button is wired to the inherited
 * adapterClickListener. setDefaultList replaces the list and redraws every row.
 */
package com.mellebex.lorvitro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellebex.lorvitro.R;
import com.mellebex.lorvitro.base.BaseAdapterHelper;
import com.mellebex.lorvitro.bean.AppInformation;

import java.util.List;

/**
 * 已下载的应用：每行应用名、是否为默认卡，以及设为默认卡的按钮（点击交给onAdapterItemClickListener）。
 * 默认卡列表为AID的列表。
 */
public class AddedAppletAdapter extends BaseAdapterHelper {
	private List defaultList;

	public AddedAppletAdapter(Context context, List applets) {
		super(context, applets);
	}

	public List getDefaultList() {
		return defaultList;
	}

	public void setDefaultList(List defaultList) {
		this.defaultList = defaultList;
		notifyDataSetChanged();
	}

	@Override
	public View getItemView(final int position, View convertView, ViewGroup parent, List mDatas, LayoutInflater mInflater) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_added_applet, parent, false);
		}
		AppInformation applet = (AppInformation) mDatas.get(position);
		((TextView) convertView.findViewById(R.id.added_applet_name)).setText(applet.getAppName());
		// A null defaultList marks no row; contains uses equals, so its entries must match the
		// type that getAppAID returns.
		boolean isDefault = defaultList != null && defaultList.contains(applet.getAppAID());
		convertView.findViewById(R.id.added_applet_default).setVisibility(isDefault ? View.VISIBLE : View.GONE);
		View button = convertView.findViewById(R.id.added_applet_set_default);
		// A new listener is set on each bind, so a recycled row reports its current position,
		// which is passed as both arguments of onOperClick; nothing happens when no listener is
		// set.
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (adapterClickListener != null) {
					adapterClickListener.onOperClick(v, position, position);
				}
			}
		});
		return convertView;
	}
}
