/*
 * Binds the views of the QR code screen to fields of a LorvitroQRCodeActivity and routes clicks on
 * six of them to its single onClick method. The constructor finds each required view in a source
 * view, casts it where a typed field needs it, and keeps the six clickable views in private
 * fields. unbind later uses those fields to detach their listeners, and it also nulls the
 * activity's view fields. Binding happens once per instance and unbind may run only once after it.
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

public class LorvitroQRCodeActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind, where it is set to null; null marks bindings that are already cleared.
     */
    private LorvitroQRCodeActivity target;

    /**
     * These six views are kept only so unbind can remove their listeners. The first two also back
     * activity fields; the last four are wired only to onClick.
     */
    private View view604831933;
    private View view604831930;
    private View view604831937;
    private View view604831938;
    private View view604831939;
    private View view604831940;

    @UiThread
    public LorvitroQRCodeActivity_ViewBinding(LorvitroQRCodeActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LorvitroQRCodeActivity_ViewBinding(final LorvitroQRCodeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not of the given class.
        // The quoted text only names the field in that error.
        target.mQrImgView = Utils.findRequiredViewAsType(source, R.id.iv_qr_view, "field 'mQrImgView'", ImageView.class);
        target.ivQrViewRefresh = Utils.findRequiredViewAsType(source, R.id.iv_qr_view_refresh, "field 'ivQrViewRefresh'", ImageView.class);
        target.mTvQrRefresh = Utils.findRequiredViewAsType(source, R.id.tv_qr_view_refresh, "field 'mTvQrRefresh'", TextView.class);
        // Looked up untyped first, so the same view can be cast into the field and also receive
        // the click listener below.
        view = Utils.findRequiredView(source, R.id.rl_account_pay, "field 'mRelativeLayoutAccountPay' and method 'onClick'");
        target.mRelativeLayoutAccountPay = Utils.castView(view, R.id.rl_account_pay, "field 'mRelativeLayoutAccountPay'", RelativeLayout.class);
        view604831933 = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // pending one, so a rapid double tap reaches onClick once. Every listener here calls the
        // same onClick, which must tell views apart by the View it is given.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_qr_refresh, "field 'mRelativeLayoutQrRefresh' and method 'onClick'");
        target.mRelativeLayoutQrRefresh = Utils.castView(view, R.id.rl_qr_refresh, "field 'mRelativeLayoutQrRefresh'", RelativeLayout.class);
        view604831930 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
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
        // No field is bound for this view, so the error text names only the method, and
        // view604831937 is the only reference kept.
        view = Utils.findRequiredView(source, R.id.tv_qr_code_open_line, "method 'onClick'");
        view604831937 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_qr_code_transaction_records, "method 'onClick'");
        view604831938 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_qrcode_user_help, "method 'onClick'");
        view604831939 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_qrcode_list, "method 'onClick'");
        view604831940 = view;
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
        // Read into a local so the instance field can be cleared before the activity's fields are
        // touched.
        LorvitroQRCodeActivity target = this.target;
        if (target == null) {
            // A second unbind call ends here, because the first call set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing these fields leaves the activity holding no views from the layout once the
        // bindings are gone.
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

        // Each anonymous listener captures the activity, so removing it breaks that link from the
        // view back to the activity. The fields are then nulled.
        view604831933.setOnClickListener(null);
        view604831933 = null;
        view604831930.setOnClickListener(null);
        view604831930 = null;
        view604831937.setOnClickListener(null);
        view604831937 = null;
        view604831938.setOnClickListener(null);
        view604831938 = null;
        view604831939.setOnClickListener(null);
        view604831939 = null;
        view604831940.setOnClickListener(null);
        view604831940 = null;
    }
}
