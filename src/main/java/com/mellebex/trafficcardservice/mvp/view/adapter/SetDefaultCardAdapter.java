/*
 * Lists cards for choosing a default one. Each row shows the card icon, name and number, plus a
 * marker image that is visible only when the card is flagged as default. convert casts each item
 * to DownLoadAppletData and passes it to convertCard.
 */
package com.mellebex.trafficcardservice.mvp.view.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellebex.common.utils.GlideImageLoader;
import com.mellebex.trafficcardservice.R;
import com.mellebex.tsmservice.entity.respond.core.DownLoadAppletData;

import java.util.List;

public class SetDefaultCardAdapter extends BaseQuickAdapter {
    public SetDefaultCardAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertCard(helper, (DownLoadAppletData) item);
    }

    protected void convertCard(BaseViewHolder helper, DownLoadAppletData item){
        ImageView imageView = (ImageView)helper.getView(R.id.iv_cardlogo);
        if(item!=null) {
            GlideImageLoader.loadBase64Image(item.getAppletIcon(), imageView);
            helper.setText(R.id.tv_cardname, item.getAppName());
            helper.setText(R.id.tv_cardno, item.getCardNum());
        }

        // Visibility is set in both branches so a recycled row drops the marker left by the card
        // it showed before.
        ImageView ivDefault = (ImageView)helper.getView(R.id.iv_default);
        if(item.isDefaultCard()){
            ivDefault.setVisibility(View.VISIBLE);
        }else{
            ivDefault.setVisibility(View.GONE);
        }

    }
}
