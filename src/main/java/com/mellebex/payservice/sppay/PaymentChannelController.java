/*
 * Builds the payment channels offered for a product and shows them in a popup at the bottom.
 * buildChannels returns four channels led by the balance-showing one from addCrbChannel, or three
 * for an account recharge. Either way, the first channel in the list starts checked.
 * showChannelPopup builds that list for the model's product type, opens the popup and forwards a
 * selection or cancel to the caller. The popup is stored so that dismissChannelPopup can close it
 * later.
 */
package com.mellebex.payservice.sppay;

import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.payservice.R;
import com.mellebex.payservice.callback.Result;
import com.mellebex.payservice.enums.ProductType;
import com.mellebex.payservice.mvp.model.PayModel;
import com.mellebex.payservice.mvp.model.entity.PaymentChannel;
import com.mellebex.tsmservice.entity.request.pay.ProductModel;
import com.mellebex.tsmservice.entity.respond.account.AcountBalanceData;

import java.util.ArrayList;
import java.util.List;

public class PaymentChannelController {

    private final String code04 = "04";
    private final String codeBlankC = "";

    private final String code02 = "02";
    private final String code30 = "30";
    private final String code27 = "27";
    private final String codeBlankG = "";

    private final String code25 = "25";
    private final String code21 = "21";

    private final String code33 = "33";

    private final String code32 = "32";
    private PayChannelPopup channelPopup;

    public List<PaymentChannel> buildChannels(int productType) {
        LogUtils.d("==productType" + productType);
        List<PaymentChannel> channels = new ArrayList<>();

        //支付宝
        PaymentChannel aliPayChannel = new PaymentChannel();
        aliPayChannel.setChannelName("支付宝支付");
        aliPayChannel.setResId(R.mipmap.ic_alipay);
        aliPayChannel.setPaymentType(100103);
        aliPayChannel.setShowBalance(false);
        // For any product other than account recharge, the balance channel goes ahead of the
        // others and is the checked one. For a recharge it is left out, and this channel is
        // checked instead.
        if (ProductType.ACCOUNT_RECHARGE.getType() != productType) {
            addCrbChannel(channels);
        } else {
            aliPayChannel.setCheckedStatus(true);
        }
        channels.add(aliPayChannel);

        //微信
        PaymentChannel wxPayChannel = new PaymentChannel();
        wxPayChannel.setChannelName("微信支付");
        wxPayChannel.setResId(R.mipmap.ic_wx_pay);
        wxPayChannel.setPaymentType(100102);
        wxPayChannel.setShowBalance(false);
        channels.add(wxPayChannel);

        //银联
        PaymentChannel unionPayChannel = new PaymentChannel();
        unionPayChannel.setChannelName("银联支付");
        unionPayChannel.setPaymentType(100105);
        unionPayChannel.setResId(R.mipmap.ic_unionpay);
        unionPayChannel.setShowBalance(false);
        channels.add(unionPayChannel);
        return channels;
    }

    private void addCrbChannel(List<PaymentChannel> channels) {

        PaymentChannel crbPay = new PaymentChannel();
        crbPay.setChannelName("交通联合支付");
        crbPay.setResId(R.mipmap.ic_crb_pay);
        crbPay.setPaymentType(100100);
        crbPay.setShowBalance(true);
        crbPay.setCheckedStatus(true);
        // The provider queries the balance through an observer and hands the result to the Result
        // callback, together with the same row holder it was given.
        crbPay.setSpPayInfon(new ChannelInfoProvider() {
            @Override
            public void loadBalance(BaseViewHolder helper, Result result) {
                new PayModel().queryAccountBalance(new MyDisposableObserver<BaseRespBean<AcountBalanceData>>() {
                    @Override
                    public void onNext(BaseRespBean<AcountBalanceData> value) {
                        super.onNext(value);
                        result.getBalanceSuccess(value.getData().getAcountBalance(), helper);

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failure is reported with the exception's hash code as the error code
                        // and its message as the text.
                        result.getBalancefail(e.hashCode(), e.getMessage(), helper);

                    }
                });
            }
        });
        channels.add(crbPay);
    }

    public void showChannelPopup(final FragmentActivity context, ProductModel model, View parentView, final PaymentChannelCallback channelCallback) {
        // The channels are rebuilt on every call, and the new popup replaces any stored earlier
        // one.
        channelPopup = new PayChannelPopup(context, parentView, model,
                buildChannels(model.getProductType()),
                new PayChannelPopup.PayChannelPopupListener() {
                    @Override
                    public void onChannelSelected(PaymentChannel channel) {
                        channelCallback.onChannelSelected(channel);
                    }

                    @Override
                    public void onCancel() {
                        channelCallback.onCancel();
                    }
                });
        // The popup is anchored at the bottom of the parent view's window with no offset.
        channelPopup.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    public void dismissChannelPopup() {
        // Does nothing if no popup has been shown yet.
        if (channelPopup != null) channelPopup.dismiss();
    }

    public interface PaymentChannelCallback {
        void onChannelSelected(PaymentChannel channel);
        void onCancel();
    }

}
