package com.mellebex.lorvitro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mellebex.lorvitro.R;
import com.mellebex.lorvitro.tsm.bean.NewsInformation;

import java.util.List;

/**
 * 首页的新闻资讯：每行一条新闻的标题。
 */
public class NewsAdapter extends BaseAdapter {
	private final Context context;
	private final List news;

	public NewsAdapter(Context context, List news) {
		this.context = context;
		this.news = news;
	}

	@Override
	public int getCount() {
		return news.size();
	}

	@Override
	public Object getItem(int position) {
		return news.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_home_news, parent, false);
		}
		((TextView) convertView.findViewById(R.id.home_news_name)).setText(((NewsInformation) news.get(position)).getNewsName());
		return convertView;
	}
}
