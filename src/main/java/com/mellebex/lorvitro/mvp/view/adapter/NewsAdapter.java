/*
 * Fills each news row of a BaseQuickAdapter list from a NewsContentBean. The title, publish time
 * and introduction are shown as text, and the icon is decoded from base64 through
 * GlideImagefilletLoader.
 */
package com.mellebex.lorvitro.mvp.view.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellebex.lorvitro.launcher.R;
import com.mellebex.lorvitro.utils.GlideImagefilletLoader;
import com.mellebex.tsmservice.entity.respond.additionalbusiness.NewsContentBean;

import java.util.List;

public class NewsAdapter extends BaseQuickAdapter<NewsContentBean, BaseViewHolder> {
    public NewsAdapter(int layoutResId, @Nullable List<NewsContentBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsContentBean item) {
        helper.setText(R.id.tv_title_new_item,item.getTitle());
        // The publish time is shown exactly as the bean supplies it, with no formatting here.
        helper.setText(R.id.tv_publishTime_new_item,item.getPublishTime());
        helper.setText(R.id.tv_introduction_new_item,item.getIntroduction());
        GlideImagefilletLoader.loadBase64Image(item.getIconPath(),helper.<ImageView>getView(R.id.iv_icon_new_item));
    }
}
