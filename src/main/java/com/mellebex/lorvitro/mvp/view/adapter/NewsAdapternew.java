/*
 * Binds each news entry to a list row: the title, publish time and brief go into text views, and
 * the picture path is loaded into the row's image view through GlideImagefilletLoader. The row
 * count is capped, so only the first entries of a longer list appear.
 */
package com.mellebex.lorvitro.mvp.view.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellebex.lorvitro.launcher.R;
import com.mellebex.lorvitro.utils.GlideImagefilletLoader;
import com.mellebex.tsmservice.entity.respond.additionalbusiness.GetNewsInfosData;

import java.util.List;

public class NewsAdapternew  extends BaseQuickAdapter<GetNewsInfosData, BaseViewHolder> {



    public NewsAdapternew(int layoutResId, @Nullable List<GetNewsInfosData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetNewsInfosData item) {
        helper.setText(R.id.tv_title_new_item, item.getNewsName());
        helper.setText(R.id.tv_publishTime_new_item, item.getNewsPublishTime());
        helper.setText(R.id.tv_introduction_new_item, item.getNewsBrief());
        ImageView imageView = helper.getView(R.id.iv_icon_new_item);
        GlideImagefilletLoader.loadImage(item.getNewsPicPath(), imageView);
    }
    // Shows at most three news items
    @Override
    public int getItemCount() {
        // If super reports 5 rows, min gives 3 and three rows show; if it reports 2, both show; an
        // empty list stays at 0.
        return Math.min(super.getItemCount(), 3);
    }
}
