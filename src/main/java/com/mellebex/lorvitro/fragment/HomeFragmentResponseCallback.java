/*
 * Handles the home screen's request results: flag 8 delivers banners and flag 19 delivers a page
 * of news. The banner result, whether success or failure, triggers the news request with the
 * fragment's pageNum and pageSize, so news loading always follows banner loading.
 */
package com.mellebex.lorvitro.fragment;

import com.mellebex.lorvitro.tsm.ResponseCallback;
import com.mellebex.lorvitro.tsm.bean.Banner;
import com.mellebex.lorvitro.tsm.bean.NewsInformation;
import com.mellebex.lorvitro.util.LorvitroLogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页异步操作回调。
 */
class HomeFragmentResponseCallback implements ResponseCallback {

    final HomeFragment fragment;

    HomeFragmentResponseCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOperSuccess(int flag, Object data) {
        if (flag == 8) { // 轮播图
            // The news request is sent before the banner data is examined, so it still runs when
            // no banners come back.
            fragment.tsmOperator.getNewsList(fragment.pageNum, fragment.pageSize);
            List<Banner> banners = (List<Banner>) data;
            if (banners == null || banners.isEmpty()) {
                return;
            }

            // Only each banner's download URL is kept, in list order, and handed to setBanner.
            List<String> imageUrl = new ArrayList<String>();
            for (Banner banner : banners) {
                String url = banner.getBannerImgeDownloadURL();
                LorvitroLogUtil.i(fragment.tag, "banner img url:" + url);
                imageUrl.add(url);
            }
            fragment.setBanner(false, imageUrl);
        } else if (flag == 19) { // 新闻列表
            if (data == null) {
                LorvitroLogUtil.i(fragment.tag, "暂无新闻");
                return;
            } else {
                // The existing list is cleared and refilled in place rather than replaced, so the
                // adapter bound to that list sees the new items after notifyDataSetChanged.
                if (fragment.newsList != null) {
                    fragment.newsList.clear();
                }
                fragment.newsList.addAll((List<NewsInformation>) data);
                fragment.newsAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onOperFailure(int flag, Error error) {
        if (flag == 8) {
            fragment.tsmOperator.getNewsList(fragment.pageNum, fragment.pageSize);
        }
    }
}
