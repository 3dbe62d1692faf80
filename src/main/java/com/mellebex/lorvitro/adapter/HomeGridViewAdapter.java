/*
 * Feeds a grid from two parallel arrays: icons sets the cell count and each cell's image, and
 * names, when not null, labels the cell at the same position. getView inflates item_home_grid only
 * when no recycled view is passed, and rebinds both children on every call.
 */
package com.mellebex.lorvitro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellebex.lorvitro.R;

/**
 * 首页的功能格：每格一个图标，有名称时图标下写名称。
 */
public class HomeGridViewAdapter extends BaseAdapter {
	private final Context context;
	private final int[] icons;
	private final String[] names;

	public HomeGridViewAdapter(Context context, int[] icons, String[] names) {
		this.context = context;
		this.icons = icons;
		this.names = names;
	}

	@Override
	public int getCount() {
		return icons.length;
	}

	@Override
	public Object getItem(int position) {
		return icons[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_home_grid, parent, false);
		}
		((ImageView) convertView.findViewById(R.id.home_grid_icon)).setImageResource(icons[position]);
		TextView name = (TextView) convertView.findViewById(R.id.home_grid_name);
		name.setVisibility(names == null ? View.GONE : View.VISIBLE);
		if (names != null) {
			// names must hold at least icons.length entries, or the last cells throw
			// ArrayIndexOutOfBoundsException here.
			name.setText(names[position]);
		}
		return convertView;
	}
}
