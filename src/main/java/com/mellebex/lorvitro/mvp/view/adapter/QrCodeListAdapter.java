/*
 * Lists TcardListBody cards in a BaseQuickAdapter, each row with the card picture loaded from its
 * URL, the city name and an action label. The label's text, colour and enabled state come from the
 * card's isOpen value. Tapping the label serializes the card into a Bundle and starts
 * QrCodeCardContentActivity from the stored Activity.
 */
package com.mellebex.lorvitro.mvp.view.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellebex.common.entity.gildorcode.TcardListBody;
import com.mellebex.lorvitro.launcher.R;
import com.mellebex.lorvitro.mvp.view.activity.usermodel.QrCodeCardContentActivity;
import com.mellebex.lorvitro.utils.LorvitroAppSwithAppUtils;
import com.mellebex.lorvitro.utils.GlideImageLoader;

import java.util.List;

public class QrCodeListAdapter extends BaseQuickAdapter<TcardListBody, BaseViewHolder> {
    Activity activity;
    /**
     * Follows the adapter's current list through both the constructor and setNewData.
     */
    List<TcardListBody> data;

    public QrCodeListAdapter(int layoutResId, @Nullable List<TcardListBody> data, Activity context) {
        super(layoutResId, data);
        this.data = data;
        activity = context;

    }

    @Override
    public void setNewData(@Nullable List<TcardListBody> data) {
        super.setNewData(data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, final TcardListBody item) {
        ImageView imageView = helper.getView(R.id.item_orcode_iv_icon);
        TextView textView = helper.getView(R.id.tv_cityname);
        final TextView tvIsopen = helper.getView(R.id.tv_isopen);
        LinearLayout linearLayout = helper.getView(R.id.orcodelist_view);
        GlideImageLoader.loadImage(item.getCardPicUrl(), R.mipmap.card_bg_no, imageView);
        final String isOpen = item.getIsOpen();

        // An empty city name leaves whatever text the recycled row view already holds.
        if (!TextUtils.isEmpty(item.getCityName())) {
            textView.setText(item.getCityName());
        }
        // A null, empty or "0" isOpen counts as not yet obtained and gives an enabled, dark label.
        // Any other value, such as "1", gives a disabled grey label.
        if (TextUtils.isEmpty(isOpen) || isOpen.equals("0")) {
            tvIsopen.setTextColor(Color.parseColor("#151F28"));
            tvIsopen.setText("获取");
            tvIsopen.setEnabled(true);
            tvIsopen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.d(TAG, "获取");
                    sendLocationSuccess(item, "true");
                }
            });
        } else {
            tvIsopen.setEnabled(false);
            tvIsopen.setText("已领取");
            tvIsopen.setTextColor(Color.parseColor("#8696A5"));
            tvIsopen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.d(TAG, "已领取");
                    sendLocationSuccess(item, "");
                }
            });
        }
    }

    private void sendLocationSuccess(TcardListBody cardListBody, String isOpen) {
        Bundle bundle = new Bundle();
        // The card goes into the bundle under the key "cardContent", which is how it reaches the
        // started activity.
        bundle.putSerializable("cardContent", cardListBody);
        // Both branches start QrCodeCardContentActivity with the same bundle, so "true" and ""
        // lead to the same screen.
        if (TextUtils.isEmpty(isOpen)) {
            LorvitroAppSwithAppUtils.toActicvity(activity, bundle, QrCodeCardContentActivity.class);
        } else {
            LorvitroAppSwithAppUtils.toActicvity(activity, bundle, QrCodeCardContentActivity.class);
        }
    }
}
