/*
 * Pages through a fixed list of views, one view per page. The list is wrapped in a pager adapter
 * that attaches a page's view to the container when the page is instantiated and detaches it when
 * the page is destroyed.
 */
package com.mellebex.lorvitro.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 引导页的翻页控件：每页是setViewPagerViews给出的一个View，左右滑动翻页。
 */
public class BGABanner extends ViewPager {

	public BGABanner(Context context) {
		super(context);
	}

	public BGABanner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 按列表顺序显示这些页，从第一页开始 */
	public void setViewPagerViews(final List views) {
		setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return views.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// The page key returned by instantiateItem is the view itself, so identity
				// comparison is enough to match them.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// The list is raw, so an element that is not a View fails this cast. A view that
				// already has a parent cannot be added again.
				View page = (View) views.get(position);
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// Jumps to the first page after the adapter is replaced.
		setCurrentItem(0);
	}
}
