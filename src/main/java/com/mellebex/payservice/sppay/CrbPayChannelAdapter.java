/*
 * Draws each payment channel row and keeps one channel marked as checked. convert delegates to
 * bindChannel, which sets the check icon, the optional type logo, the name, the logo and the
 * balance text. It also records the row of any checked item. Clicks pass first through
 * internalClickListener, which moves the checked flag between items, and then on to the caller's
 * listener. Redrawing after a click is left to the caller.
 */
package com.mellebex.payservice.sppay;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellebex.common.utils.AppUtils;
import com.mellebex.payservice.R;
import com.mellebex.payservice.mvp.model.entity.PaymentChannel;

import java.util.List;

public class CrbPayChannelAdapter extends BaseQuickAdapter<PaymentChannel,BaseViewHolder> {
    private OnItemClickListener itemClickListener;
    private List<PaymentChannel> channels;
    /**
     * Row of the checked channel; it stays 0 until a checked item is bound or clicked.
     */
    private int checkedPosition;
    public CrbPayChannelAdapter(int layoutResId, @Nullable List<PaymentChannel> data) {
        super(layoutResId, data);
        channels = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, PaymentChannel item) {
        bindChannel(helper, item);
    }

    protected void bindChannel(BaseViewHolder helper, PaymentChannel item) {
        if (item.isCheckedStatus()) {
            helper.setImageResource(R.id.channel_check, R.mipmap.ic_checked);
            // Recorded during binding so the click handler knows which item to uncheck later.
            checkedPosition = helper.getLayoutPosition();
        } else {
            helper.setImageResource(R.id.channel_check, R.mipmap.ic_unchecked);
        }
        if (!TextUtils.isEmpty(item.getPayName())) {
            helper.getView(R.id.channel_logo_type).setVisibility(View.VISIBLE);
            helper.setImageResource(R.id.channel_logo_type,item.getPayIcon());
        } else {
            helper.getView(R.id.channel_logo_type).setVisibility(View.GONE);
        }

        helper.setText(R.id.channel_name, item.getChannelName());
        helper.setImageResource(R.id.channel_logo, item.getResId());
        TextView tv = (TextView) helper.getView(R.id.channel_balance);
        item.getBalance();
        // Only channels flagged to show a balance display this field; the others use GONE, so it
        // takes no space.
        if (item.isShowBalance()) {
            tv.setVisibility(View.VISIBLE);
            if (item.getBalance() < 0) {//获取余额失败
                tv.setText("获取失败");
            } else {
                tv.setText(AppUtils.parseAmount(item.getBalance()));
            }
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    /**
     * 设置条目点击监听器
     *
     * @param listener
     */
    @Override
    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        this.itemClickListener = listener;
        // The base adapter always gets the internal listener, so the checked flag is updated
        // before the caller's listener runs; passing null still keeps the selection logic.
        super.setOnItemClickListener(internalClickListener);
    }

    OnItemClickListener internalClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Example: with row 0 checked, a tap on row 2 checks item 2, unchecks item 0 and sets
            // checkedPosition to 2. A tap on the checked row changes nothing but is still
            // forwarded.
            if (checkedPosition != position) {
                channels.get(position).setCheckedStatus(true);
                channels.get(checkedPosition).setCheckedStatus(false);
                checkedPosition = position;
            }
            if (itemClickListener != null) {
                itemClickListener.onItemClick(adapter, view, position);
            }
        }
    };
}
