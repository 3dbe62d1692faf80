/*
 * Shows a full-screen, focusable popup that lists payment channels and reports the one the user
 * taps. The constructor inflates the layout and sets the window properties, then initViews wires
 * the close icon and the list. On a tap, the adapter's own click handling first moves the checked
 * flag to the tapped channel. This class's onItemClick then runs: it redraws the list, passes the
 * tapped channel to the ChannelSelectListener and closes the popup.
 */
package com.mellebex.payservice.sppay;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mellebex.commonui.view.MyRecyclerViewItemDecoration;
import com.mellebex.payservice.R;
import com.mellebex.payservice.mvp.model.entity.PaymentChannel;

import java.util.List;

public class ChannelPopupWindow extends PopupWindow implements BaseQuickAdapter.OnItemClickListener {
    private RecyclerView recyclerView;
    private CrbPayChannelAdapter channelAdapter;
    private ChannelSelectListener selectListener;

    public ChannelPopupWindow(Context act, List<PaymentChannel> channels, ChannelSelectListener listener) {
        super(act);
        selectListener = listener;
        final View popView = LayoutInflater.from(act).inflate(R.layout.paysdk_channel_list_popwindow, null);
        setContentView(popView);
        setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.PopupWindowAnimation);
        // The background is fully transparent, so only the inflated layout itself is drawn.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);

        initViews(act, popView,channels);
    }

    private void initViews(Context context, View parent,List<PaymentChannel> channels) {
        ImageView ivClose = parent.findViewById(R.id.channel_dismiss);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        recyclerView = parent.findViewById(R.id.channel_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new MyRecyclerViewItemDecoration(context, LinearLayoutManager.VERTICAL));

        // The adapter gets the caller's list object itself, so the checked flags it toggles on
        // click change the caller's PaymentChannel items.
        channelAdapter = new CrbPayChannelAdapter(R.layout.paysdk_channel_item, channels);
        recyclerView.setAdapter(channelAdapter);
        // This call goes through the adapter's override, which runs its internal listener first
        // and calls this one afterwards.
        channelAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // By now the checked flag has already moved to this position, and the refresh redraws the
        // rows so the check icons match.
        channelAdapter.notifyDataSetChanged();
        selectListener.onChannelSelected((PaymentChannel) adapter.getData().get(position));
        dismiss();
    }

    public interface ChannelSelectListener {
        void onChannelSelected(PaymentChannel channel);
    }
}
