/*
 * Butter Knife binding for QrCodeOrderDetailActivity. The constructor finds each required view by
 * id and assigns it to the activity's field, throwing if a view is missing or has the wrong type.
 * The customer-service row and the confirm button also get debouncing click listeners that both
 * call the activity's onClick. Those two views are kept so that unbind can detach their listeners
 * as well as clear every field.
 */
package com.mellebex.lorvitro.mvp.view.activity.usermodel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellebex.commonui.superview.SuperButton;
import com.mellebex.commonui.superview.SuperTextView;
import com.mellebex.lorvitro.launcher.R;

public class QrCodeOrderDetailActivity_ViewBinding implements Unbinder {
    private QrCodeOrderDetailActivity target;
    /**
     * Kept only so unbind can remove the listener from the customer-service row; view604831993
     * below does the same for bt_confirm.
     */
    private View view604832002;
    private View view604831993;

    @UiThread
    public QrCodeOrderDetailActivity_ViewBinding(QrCodeOrderDetailActivity qrCodeOrderDetailActivity) {
        // Binds against the decor view so every id in the activity's window is reachable.
        this(qrCodeOrderDetailActivity, qrCodeOrderDetailActivity.getWindow().getDecorView());
    }

    @UiThread
    public QrCodeOrderDetailActivity_ViewBinding(QrCodeOrderDetailActivity qrCodeOrderDetailActivity, View view) {
        this.target = qrCodeOrderDetailActivity;
        qrCodeOrderDetailActivity.orcodelistView = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.orcodelist_view, "field 'orcodelistView'", LinearLayout.class);
        qrCodeOrderDetailActivity.itemOrcodeIvIcon = (ImageView) Utils.findRequiredViewAsType(view, R.id.item_orcode_iv_icon, "field 'itemOrcodeIvIcon'", ImageView.class);
        qrCodeOrderDetailActivity.tvIsopen = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_isopen, "field 'tvIsopen'", TextView.class);
        qrCodeOrderDetailActivity.tvAmountDetails = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_amount_details, "field 'tvAmountDetails'", TextView.class);
        qrCodeOrderDetailActivity.tvPayStatus = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_pay_status, "field 'tvPayStatus'", TextView.class);
        qrCodeOrderDetailActivity.stvPayment = (SuperTextView) Utils.findRequiredViewAsType(view, R.id.stv_payment, "field 'stvPayment'", SuperTextView.class);
        qrCodeOrderDetailActivity.stvTradingHours = (SuperTextView) Utils.findRequiredViewAsType(view, R.id.stv_trading_hours, "field 'stvTradingHours'", SuperTextView.class);
        qrCodeOrderDetailActivity.stvOrderNo = (SuperTextView) Utils.findRequiredViewAsType(view, R.id.stv_order_no, "field 'stvOrderNo'", SuperTextView.class);
        // Looked up as a plain View first, so the same reference can take a click listener and
        // also be cast to the field type. The description names both the field and the method for
        // the error raised when the view is missing.
        View findRequiredView = Utils.findRequiredView(view, R.id.stv_customer_service, "field 'stvCustomerService' and method 'onClick'");
        qrCodeOrderDetailActivity.stvCustomerService = (SuperTextView) Utils.castView(findRequiredView, R.id.stv_customer_service, "field 'stvCustomerService'", SuperTextView.class);
        this.view604832002 = findRequiredView;
        // DebouncingOnClickListener drops a click that comes right after another, which keeps a
        // quick double tap from opening the dialer twice.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                qrCodeOrderDetailActivity.onClick(view);
            }
        });
        View findRequiredView2 = Utils.findRequiredView(view, R.id.bt_confirm, "field 'btConfirm' and method 'onClick'");
        qrCodeOrderDetailActivity.btConfirm = (SuperButton) Utils.castView(findRequiredView2, R.id.bt_confirm, "field 'btConfirm'", SuperButton.class);
        this.view604831993 = findRequiredView2;
        // Debouncing here keeps a double tap on the confirm button from sending two supplement
        // requests.
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                qrCodeOrderDetailActivity.onClick(view);
            }
        });
        qrCodeOrderDetailActivity.stvCityName = (SuperTextView) Utils.findRequiredViewAsType(view, R.id.stv_city_name, "field 'stvCityName'", SuperTextView.class);
    }

    /**
     * Nulls every bound field and detaches both listeners so the views no longer reach the
     * activity. A second call finds target null and throws.
     */
    @CallSuper
    public void unbind() {
        QrCodeOrderDetailActivity qrCodeOrderDetailActivity = this.target;
        if (qrCodeOrderDetailActivity != null) {
            this.target = null;
            qrCodeOrderDetailActivity.orcodelistView = null;
            qrCodeOrderDetailActivity.itemOrcodeIvIcon = null;
            qrCodeOrderDetailActivity.tvIsopen = null;
            qrCodeOrderDetailActivity.tvAmountDetails = null;
            qrCodeOrderDetailActivity.tvPayStatus = null;
            qrCodeOrderDetailActivity.stvPayment = null;
            qrCodeOrderDetailActivity.stvTradingHours = null;
            qrCodeOrderDetailActivity.stvOrderNo = null;
            qrCodeOrderDetailActivity.stvCustomerService = null;
            qrCodeOrderDetailActivity.btConfirm = null;
            qrCodeOrderDetailActivity.stvCityName = null;
            // The saved views are needed here because the activity's fields were already cleared
            // above.
            this.view604832002.setOnClickListener(null);
            this.view604832002 = null;
            this.view604831993.setOnClickListener(null);
            this.view604831993 = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
