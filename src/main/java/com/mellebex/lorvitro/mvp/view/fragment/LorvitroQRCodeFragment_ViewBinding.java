/*
 * Binds LorvitroQRCodeFragment's view fields to views found by id in the given root. It also
 * attaches debounced click listeners that all forward to the fragment's single onClick(View). The
 * constructor does every lookup and attachment, and unbind reverses them: it nulls the fragment's
 * fields and detaches each listener. Each required lookup throws if its id is absent from the
 * layout, so the layout and this class must stay in step. Clickable views are also kept in private
 * fields, because unbind needs them to remove listeners even for views the fragment has no field
 * for.
 */
package com.mellebex.lorvitro.mvp.view.fragment;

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
   * Non-null between construction and unbind; unbind nulls it and uses that null to detect a
   * second call.
   */
  private LorvitroQRCodeFragment target;

  /**
   * The six view fields exist only so unbind can detach their listeners.
   */
  private View viewAccountPay;

  private View viewQrRefresh;

  private View viewOpenLine;

  private View viewTransactionRecords;

  private View viewUserHelp;

  private View viewQrcodeList;

  @UiThread
  public LorvitroQRCodeFragment_ViewBinding(final LorvitroQRCodeFragment target, View source) {
    this.target = target;

    View view;
    // The quoted description is used only in the error raised when the id or type does not match.
    target.mQrImgView = Utils.findRequiredViewAsType(source, R.id.iv_qr_view, "field 'mQrImgView'", ImageView.class);
    target.ivQrViewRefresh = Utils.findRequiredViewAsType(source, R.id.iv_qr_view_refresh, "field 'ivQrViewRefresh'", ImageView.class);
    target.mTvQrRefresh = Utils.findRequiredViewAsType(source, R.id.tv_qr_view_refresh, "field 'mTvQrRefresh'", TextView.class);
    // Found untyped first because the same view is both stored on the fragment and given a click
    // listener; castView then checks its type.
    view = Utils.findRequiredView(source, R.id.rl_account_pay, "field 'mRelativeLayoutAccountPay' and method 'onClick'");
    target.mRelativeLayoutAccountPay = Utils.castView(view, R.id.rl_account_pay, "field 'mRelativeLayoutAccountPay'", RelativeLayout.class);
    viewAccountPay = view;
    // The debouncing listener drops taps that arrive too quickly after one already being handled,
    // so rapid repeats reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_qr_refresh, "field 'mRelativeLayoutQrRefresh' and method 'onClick'");
    target.mRelativeLayoutQrRefresh = Utils.castView(view, R.id.rl_qr_refresh, "field 'mRelativeLayoutQrRefresh'", RelativeLayout.class);
    viewQrRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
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
    // This and the following three views are click targets only; nothing is stored on the fragment
    // for them.
    view = Utils.findRequiredView(source, R.id.tv_qr_code_open_line, "method 'onClick'");
    viewOpenLine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qr_code_transaction_records, "method 'onClick'");
    viewTransactionRecords = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qrcode_user_help, "method 'onClick'");
    viewUserHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qrcode_list, "method 'onClick'");
    viewQrcodeList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LorvitroQRCodeFragment target = this.target;
    // Calling unbind twice fails here instead of hitting the now-null listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's references stops it from holding the detached view tree after
    // unbind.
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

    // Removing each listener breaks the view's link back to the fragment through the listener
    // closure, then the stored reference is dropped.
    viewAccountPay.setOnClickListener(null);
    viewAccountPay = null;
    viewQrRefresh.setOnClickListener(null);
    viewQrRefresh = null;
    viewOpenLine.setOnClickListener(null);
    viewOpenLine = null;
    viewTransactionRecords.setOnClickListener(null);
    viewTransactionRecords = null;
    viewUserHelp.setOnClickListener(null);
    viewUserHelp = null;
    viewQrcodeList.setOnClickListener(null);
    viewQrcodeList = null;
  }
}
