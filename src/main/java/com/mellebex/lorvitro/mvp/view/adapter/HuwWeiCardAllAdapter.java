/*
 * Shows DownLoadAppletData items in a BaseQuickAdapter list, each row with the region name and a
 * base64-encoded app icon. Taps on the icon are forwarded, together with the tapped item, to the
 * OnItemClickListener set through setOnItemClickListener.
 */
package com.mellebex.lorvitro.mvp.view.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellebex.common.utils.GlideImageLoader;
import com.mellebex.lorvitro.launcher.R;
import com.mellebex.tsmservice.entity.respond.core.DownLoadAppletData;

import java.util.List;

public class HuwWeiCardAllAdapter extends BaseQuickAdapter<DownLoadAppletData, BaseViewHolder> {
    /**
     * Kept pointing at the same list the base adapter shows, through both the constructor and
     * setNewData.
     */
    List<DownLoadAppletData> tranInfos;
    Activity activity;
    private OnItemClickListener mOnItemClickListener;
    private BaseQuickAdapter.OnItemLongClickListener mOnItemLongClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, DownLoadAppletData item);
    }

    public HuwWeiCardAllAdapter(int layoutResId, @Nullable List<DownLoadAppletData> data, Activity context) {
        super(layoutResId, data);
        this.tranInfos = data;
        activity=context;
    }

    @Override
    public void setNewData(@Nullable List<DownLoadAppletData> data) {
        super.setNewData(data);
        this.tranInfos=data;
    }

    @Override
    protected void convert(BaseViewHolder helper, final DownLoadAppletData item) {
        ImageView ivItemOrcodeIcon = helper.getView(R.id.item_orcode_iv_icon);
        TextView tvmCityName = helper.getView(R.id.tv_cityname);
        tvmCityName.setText(item.getRegionName());
        GlideImageLoader.loadBase64Image(item.getAppIcon(),ivItemOrcodeIcon);
        // mOnItemClickListener must be set before the icon can be tapped, because the click calls
        // it without a null check.
        ivItemOrcodeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(view,item);
            }
        });
    }
}
