/*
 * Binds each ImportantBean to a row of a BaseQuickAdapter list. The app name goes into the name
 * view, and the icon path is decoded as a base64 image into the icon view through
 * GlideImageLoader.
 */
package com.mellebex.lorvitro.mvp.view.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellebex.lorvitro.launcher.R;
import com.mellebex.lorvitro.utils.GlideImageLoader;
import com.mellebex.tsmservice.entity.respond.additionalbusiness.ImportantBean;

import java.util.List;

public class ImportantAdapter extends BaseQuickAdapter<ImportantBean, BaseViewHolder> {
    public ImportantAdapter(int layoutResId, @Nullable List<ImportantBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImportantBean item) {
        helper.setText(R.id.tv_important_item_name, item.getAppName());
        // getIconPath is handed to loadBase64Image, so it must hold encoded image data rather than
        // a file path.
        GlideImageLoader.loadBase64Image(item.getIconPath(),  helper.<ImageView>getView(R.id.iv_important_item_icon));
    }
}
