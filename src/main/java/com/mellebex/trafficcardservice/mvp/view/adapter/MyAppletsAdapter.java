/*
 * Shows each downloaded applet's icon in a list row by handing its base64 icon field to
 * GlideImageLoader.loadBase64Image. convert casts each item to DownLoadAppletData and passes it to
 * convertApplet.
 */
package com.mellebex.trafficcardservice.mvp.view.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellebex.common.utils.GlideImageLoader;
import com.mellebex.trafficcardservice.R;
import com.mellebex.tsmservice.entity.respond.core.DownLoadAppletData;

import java.util.List;

public class MyAppletsAdapter extends BaseQuickAdapter {
    public MyAppletsAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertApplet(helper, (DownLoadAppletData) item);
    }

    protected void convertApplet(BaseViewHolder helper, DownLoadAppletData item){
        ImageView imageView = (ImageView)helper.getView(R.id.iv_applet);
        // A null item leaves the image view as it is.
        if(item!=null) {
            GlideImageLoader.loadBase64Image(item.getAppCardIcon(), imageView);
        }
    }
}
