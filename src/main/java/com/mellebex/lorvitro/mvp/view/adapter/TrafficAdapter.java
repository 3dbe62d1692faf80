/*
 * Fills each traffic list row with the item's app name, and with an icon that
 * GlideImageLoader.loadBase64Image loads from the item's icon path into the row's ImageView.
 * BaseQuickAdapter calls convert once for each row it binds.
 */
package com.mellebex.lorvitro.mvp.view.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellebex.lorvitro.launcher.R;
import com.mellebex.lorvitro.utils.GlideImageLoader;
import com.mellebex.tsmservice.entity.respond.additionalbusiness.TrafficBean;

import java.util.List;

public class TrafficAdapter extends BaseQuickAdapter<TrafficBean, BaseViewHolder> {

    public TrafficAdapter(int layoutResId, @Nullable List<TrafficBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, TrafficBean item) {
        helper.setText(R.id.tv_traffic_item_name, item.getAppName());
        ImageView view = helper.getView(R.id.iv_traffic_item_icon);
        GlideImageLoader.loadBase64Image(item.getIconPath(), view);
    }
}
