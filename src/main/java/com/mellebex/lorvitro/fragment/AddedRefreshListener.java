/*
 * Pull-to-refresh handler for AddedFragment: it empties the fragment's applet list and queries the
 * same page and page size again through its TSMOperator.
 */
package com.mellebex.lorvitro.fragment;

import com.mellebex.lorvitro.util.LorvitroLogUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class AddedRefreshListener implements PullToRefreshBase.OnRefreshListener{
	private final AddedFragment fragment;

	AddedRefreshListener(AddedFragment f) {
		this.fragment = f;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		LorvitroLogUtil.i(fragment.tag2, "refresh");
		//刷新,则清空已下载应用列表显示
		fragment.appletList.clear();
		//需要重新下载已下载应用列表
		fragment.tsmOperator.queryAddedApplet(fragment.page, fragment.pageSize);
	}
}
