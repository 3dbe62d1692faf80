/*
 * Draws each list element as its news name in item_home_news, inflating the layout only when no
 * row view is passed for reuse. Every element must be a NewsInformation, or the cast in
 * getItemView throws ClassCastException.
 */
package com.mellebex.lorvitro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellebex.lorvitro.R;
import com.mellebex.lorvitro.base.BaseAdapterHelper;
import com.mellebex.lorvitro.tsm.bean.NewsInformation;

import java.util.List;

/**
 * 首页的新闻资讯：每行一条新闻的标题。
 */
public class NewsAdapter extends BaseAdapterHelper {

	public NewsAdapter(Context context, List news) {
		super(context, news);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent, List mDatas, LayoutInflater mInflater) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_home_news, parent, false);
		}
		((TextView) convertView.findViewById(R.id.home_news_name)).setText(((NewsInformation) mDatas.get(position)).getNewsName());
		return convertView;
	}
}
