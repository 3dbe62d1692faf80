/*
 * Binds the QR code fragment's layout views to its fields and sends clicks on six views to the
 * fragment's single onClick method. The constructor looks up each view by id in source and checks
 * its type before assigning it to the fragment's field. For each clickable view it also keeps the
 * view in a field here and attaches a debouncing click listener. unbind undoes all of this: it
 * clears the fragment's fields and removes the listeners. It may be called only once after
 * construction.
 */
package com.mellebex.lorvitro.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellebex.commonui.superview.SuperButton;
import com.mellebex.lorvitro.launcher.R;

public class LorvitroQRCodeFragment_ViewBinding implements Unbinder {
    /**
     * This is the fragment that receives the bound fields. unbind sets it to null, which is how a
     * second unbind is detected.
     */
    private LorvitroQRCodeFragment target;

    /**
     * These six fields hold the clickable views only so unbind can later remove their listeners.
     * The fragment itself has fields for just the first two.
     */
    private View viewAccountPay;
    private View viewQrRefresh;
    private View viewQrCodeOpenLine;
    private View viewQrCodeTransactionRecords;
    private View viewQrcodeUserHelp;
    private View viewQrcodeList;

    @UiThread
    public LorvitroQRCodeFragment_ViewBinding(final LorvitroQRCodeFragment target, View source) {
        this.target = target;

        // This one local holds each clickable view between its lookup and the attachment of its
        // listener.
        View view;
        target.mQrImgView = Utils.findRequiredViewAsType(source, R.id.iv_qr_view, "field 'mQrImgView'", ImageView.class);
        target.ivQrViewRefresh = Utils.findRequiredViewAsType(source, R.id.iv_qr_view_refresh, "field 'ivQrViewRefresh'", ImageView.class);
        target.mTvQrRefresh = Utils.findRequiredViewAsType(source, R.id.tv_qr_view_refresh, "field 'mTvQrRefresh'", TextView.class);
        // The description names both the field and the onClick method, so a missing view is
        // reported against both uses.
        view = Utils.findRequiredView(source, R.id.rl_account_pay, "field 'mRelativeLayoutAccountPay' and method 'onClick'");
        // castView checks that the view found for this id really is a RelativeLayout before it is
        // assigned to the fragment.
        target.mRelativeLayoutAccountPay = Utils.castView(view, R.id.rl_account_pay, "field 'mRelativeLayoutAccountPay'", RelativeLayout.class);
        viewAccountPay = view;
        // The debouncing listener ignores a repeat click that comes before the first has been
        // handled, so a fast double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All six clickable views share this one handler, and the fragment tells them
                // apart by the id of p0.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_qr_refresh, "field 'mRelativeLayoutQrRefresh' and method 'onClick'");
        target.mRelativeLayoutQrRefresh = Utils.castView(view, R.id.rl_qr_refresh, "field 'mRelativeLayoutQrRefresh'", RelativeLayout.class);
        viewQrRefresh = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The following views are bound as fields only and get no click listener.
        target.mTvAccountBalance = Utils.findRequiredViewAsType(source, R.id.home_account_balance, "field 'mTvAccountBalance'", TextView.class);
        target.mQRCodeErrView = Utils.findRequiredViewAsType(source, R.id.rl_qr_err_view, "field 'mQRCodeErrView'", RelativeLayout.class);
        target.mQrErrIcon = Utils.findRequiredViewAsType(source, R.id.iv_qr_err_icon, "field 'mQrErrIcon'", ImageView.class);
        target.mQrErrTitle = Utils.findRequiredViewAsType(source, R.id.qr_err_title, "field 'mQrErrTitle'", TextView.class);
        target.mQrErrContent = Utils.findRequiredViewAsType(source, R.id.qr_err_content, "field 'mQrErrContent'", TextView.class);
        target.mQrErrBtn = Utils.findRequiredViewAsType(source, R.id.sbt_qr_err_btn, "field 'mQrErrBtn'", SuperButton.class);
        target.ivQrBg = Utils.findRequiredViewAsType(source, R.id.iv_qr_bg, "field 'ivQrBg'", ImageView.class);
        target.ivCardIcon = Utils.findRequiredViewAsType(source, R.id.iv_card_icon, "field 'ivCardIcon'", ImageView.class);
        target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'tvCardName'", TextView.class);
        target.rlQr = Utils.findRequiredViewAsType(source, R.id.rl_qr, "field 'rlQr'", RelativeLayout.class);
        target.rlView = Utils.findRequiredViewAsType(source, R.id.rl_view, "field 'rlView'", RelativeLayout.class);
        target.tvPayChannel = Utils.findRequiredViewAsType(source, R.id.tv_paychannel, "field 'tvPayChannel'", TextView.class);
        // The remaining four views are bound only for their clicks. The fragment keeps no field
        // for them, so the reference stored here is the only one available to unbind.
        view = Utils.findRequiredView(source, R.id.tv_qr_code_open_line, "method 'onClick'");
        viewQrCodeOpenLine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_qr_code_transaction_records, "method 'onClick'");
        viewQrCodeTransactionRecords = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_qrcode_user_help, "method 'onClick'");
        viewQrcodeUserHelp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_qrcode_list, "method 'onClick'");
        viewQrcodeList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local before the field is cleared, so the fragment's fields
        // can still be reset below.
        LorvitroQRCodeFragment target = this.target;
        // A second call to unbind throws here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every bound field drops the fragment's references to the old view hierarchy, so
        // those views can be collected after the fragment's view is destroyed.
        target.mQrImgView = null;
        target.ivQrViewRefresh = null;
        target.mTvQrRefresh = null;
        target.mRelativeLayoutAccountPay = null;
        target.mRelativeLayoutQrRefresh = null;
        target.mTvAccountBalance = null;
        target.mQRCodeErrView = null;
        target.mQrErrIcon = null;
        target.mQrErrTitle = null;
        target.mQrErrContent = null;
        target.mQrErrBtn = null;
        target.ivQrBg = null;
        target.ivCardIcon = null;
        target.tvCardName = null;
        target.rlQr = null;
        target.rlView = null;
        target.tvPayChannel = null;

        // Removing each listener stops the views from holding the anonymous listener classes,
        // which still refer to the fragment through target.
        viewAccountPay.setOnClickListener(null);
        viewAccountPay = null;
        viewQrRefresh.setOnClickListener(null);
        viewQrRefresh = null;
        viewQrCodeOpenLine.setOnClickListener(null);
        viewQrCodeOpenLine = null;
        viewQrCodeTransactionRecords.setOnClickListener(null);
        viewQrCodeTransactionRecords = null;
        viewQrcodeUserHelp.setOnClickListener(null);
        viewQrcodeUserHelp = null;
        viewQrcodeList.setOnClickListener(null);
        viewQrcodeList = null;
    }
}
