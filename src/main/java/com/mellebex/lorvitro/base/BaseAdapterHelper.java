package com.mellebex.lorvitro.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over a list of rows: subclasses draw a row in getItemView; a button inside a row
 * reports to the onAdapterItemClickListener set on the adapter.
 */
public abstract class BaseAdapterHelper extends BaseAdapter {
	protected final List mDatas;
	protected final LayoutInflater mInflater;
	protected onAdapterItemClickListener adapterClickListener;

	public BaseAdapterHelper(Context context, List datas) {
		this.mDatas = datas;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getItemView(position, convertView, parent, mDatas, mInflater);
	}

	public abstract View getItemView(int position, View convertView, ViewGroup parent, List mDatas, LayoutInflater mInflater);

	public void setOnAdapterClickListener(onAdapterItemClickListener listener) {
		this.adapterClickListener = listener;
	}

	public interface onAdapterItemClickListener {
		/**
		 * @param view    the button
		 * @param btnPos  the row whose button it is
		 * @param itemPos the row's position in the list
		 */
		void onOperClick(View view, int btnPos, int itemPos);
	}
}
