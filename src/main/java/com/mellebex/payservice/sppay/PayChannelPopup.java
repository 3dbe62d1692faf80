/*
 * Channel picker that reports a cancel when it closes without a choice. onItemClick sets selected
 * before the parent handles the click. The dismiss listener registered in the constructor uses
 * that flag to tell a pick from a plain close.
 */
package com.mellebex.payservice.sppay;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mellebex.payservice.mvp.model.entity.PaymentChannel;
import com.mellebex.tsmservice.entity.request.pay.ProductModel;

import java.util.List;

/**
 * 下单前选择支付渠道：即 ChannelPopupWindow，关闭而未选择渠道时回调 onCancel
 */
public class PayChannelPopup extends ChannelPopupWindow {

    /**
     * Set on the first item click and never reset in this class, so it stays true for the rest of
     * this popup's life.
     */
    private boolean selected;

    public interface PayChannelPopupListener extends ChannelSelectListener {
        void onCancel();
    }

    public PayChannelPopup(FragmentActivity activity, View parentView, ProductModel model, List<PaymentChannel> channels, final PayChannelPopupListener listener) {
        super(activity, channels, listener);
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!selected) {
                    listener.onCancel();
                }
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Set before delegating so that, if the parent's handling dismisses the popup, onDismiss
        // already sees a selection and skips onCancel.
        selected = true;
        super.onItemClick(adapter, view, position);
    }
}
