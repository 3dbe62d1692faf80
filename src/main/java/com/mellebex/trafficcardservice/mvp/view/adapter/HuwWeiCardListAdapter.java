/*
 * Shows a list of cards, each row with a base64 icon, a name, a status text and an action button
 * whose state follows the card's open flags. The adapter keeps its own reference to the current
 * list, refreshed by setNewData, and forwards button taps to a listener registered through
 * setItemClickListener. That listener has to be set before any row's button is tapped.
 */
package com.mellebex.trafficcardservice.mvp.view.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellebex.common.utils.GlideImageLoader;
import com.mellebex.trafficcardservice.R;
import com.mellebex.tsmservice.entity.request.core.HotList;

import java.util.List;

public class HuwWeiCardListAdapter extends BaseQuickAdapter {

    /**
     * Refers to the same list given to the base adapter; it is assigned in the constructor and
     * again in setNewData so the two stay aligned.
     */
    List<HotList> hotList ;
    Activity activity;
    private CardItemClickListener itemClickListener;

    public HuwWeiCardListAdapter(int layoutResId, @Nullable List<HotList> data, Activity activity) {
        super(layoutResId, data);
        hotList = data;
        this.activity=activity;
    }

    @Override
    public void setNewData(@Nullable List data) {
        super.setNewData(data);
        hotList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {


        convertItem(helper, (HotList) item);
    }

    /**
     * isOpen "0" with canOpen "0" hides and disables the button. isOpen "0" with any other canOpen
     * shows an enabled button. isOpen "1" disables the button and hides the status text. Any other
     * isOpen value changes neither view.
     */
    protected void convertItem(BaseViewHolder helper, HotList item){
        ImageView imageView = (ImageView)helper.getView(R.id.image_view);
        TextView applyBtn = (TextView)helper.getView(R.id.applyBtn);
        TextView tvStatus = helper.getView(R.id.tvStatus);

        if(item!=null){
            GlideImageLoader.loadBase64Image(item.getAppIcon(), imageView);
            helper.setText(R.id.tvCardName, item.getCardName());
            String isOpenStatus = item.getIsOpen();
            String canOpenStatus = item.getCanOpen();
            //未开卡
            if (isOpenStatus.equals("0")) {
                if (canOpenStatus.equals("0")) {
                    applyBtn.setVisibility(View.GONE);
                    applyBtn.setEnabled(false);
                    tvStatus.setText("暂不支持");
                    tvStatus.setEnabled(false);
                } else {
                    applyBtn.setVisibility(View.VISIBLE);
                    applyBtn.setEnabled(true);
                    applyBtn.setText("获取");
                    applyBtn.setTextColor(Color.parseColor("#151F28"));
                    tvStatus.setText("可开卡");
                    tvStatus.setEnabled(true);

                }
            } else if (isOpenStatus.equals("1")) {
                applyBtn.setEnabled(false);
                applyBtn.setText("已领取");
                tvStatus.setVisibility(View.GONE);
                applyBtn.setTextColor(Color.parseColor("#8696A5"));
            }

        }
        // The click handler is attached even when item is null, and passes the tapped button
        // together with the row's item.
        applyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClick(view, item);
            }
        });

    }

    public void setItemClickListener(CardItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface CardItemClickListener{
        void onItemClick(View view , HotList item);
    }

}
