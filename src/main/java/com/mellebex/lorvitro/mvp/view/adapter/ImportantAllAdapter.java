/*
 * Binds each ImportantBean to a list row, showing its app name and an icon taken from a drawable
 * resource id rather than from image data.
 */
package com.mellebex.lorvitro.mvp.view.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellebex.lorvitro.launcher.R;
import com.mellebex.tsmservice.entity.respond.additionalbusiness.ImportantBean;

import java.util.List;

public class ImportantAllAdapter extends BaseQuickAdapter<ImportantBean, BaseViewHolder> {
    public ImportantAllAdapter(int layoutResId, @Nullable List<ImportantBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImportantBean item) {
        helper.setText(R.id.tv_important_item_name, item.getAppName());
        ImageView view = helper.getView(R.id.iv_important_item_icon);
        // getIconImage must be a valid drawable resource id. It is set as the view background, not
        // as the image source, so the drawable is stretched to the view's bounds.
        view.setBackgroundResource(item.getIconImage());
    }
}
