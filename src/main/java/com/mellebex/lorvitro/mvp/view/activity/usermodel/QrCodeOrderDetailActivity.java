/*
 * Shows the details of one QR-code ride order and lets the user retry a failed one. initData takes
 * the order id from the Intent, initDataMVP asks the presenter for details, and
 * queryBadOrderDetailsSuccess fills in amount, payment channel, status, city, phone, time and
 * order id. When the status is failed the confirm button appears. Tapping it sends a supplement
 * request with the cached user id and the loaded order id. Success posts an EventBus message and
 * closes the screen. The presenter comes from the PresenterLoader built in onCreateLoader.
 */
package com.mellebex.lorvitro.mvp.view.activity.usermodel;

import android.content.Intent;
import android.content.Loader;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.mellebex.common.cache.UserCacheData;
import com.mellebex.common.entity.UserData;
import com.mellebex.common.entity.gildorcode.BadOrderDetailsInfo;
import com.mellebex.common.eventbus.EventMsg;
import com.mellebex.commonui.app.CrbMvpBaseActivity;
import com.mellebex.commonui.app.Presenter;
import com.mellebex.commonui.app.PresenterFactory;
import com.mellebex.commonui.app.PresenterLoader;
import com.mellebex.commonui.superview.SuperButton;
import com.mellebex.commonui.superview.SuperTextView;
import com.mellebex.commonui.titlebar.widget.CommonTitleBar;
import com.mellebex.lorvitro.launcher.R;
import com.mellebex.lorvitro.mvp.contract.QrCodeRidingDetailsContract;
import com.mellebex.lorvitro.mvp.model.QrCodeOrderDetailModel;
import com.mellebex.lorvitro.mvp.presenter.QrCodeOrderDetailPresenter;
import com.mellebex.lorvitro.utils.AppUtils;

import org.greenrobot.eventbus.EventBus;

public class QrCodeOrderDetailActivity extends CrbMvpBaseActivity<QrCodeRidingDetailsContract.Presenter, QrCodeRidingDetailsContract.View> implements QrCodeRidingDetailsContract.View {
    private String body;
    @BindView(R.id.bt_confirm)
    public SuperButton btConfirm;
    @BindView(R.id.item_orcode_iv_icon)
    public ImageView itemOrcodeIvIcon;
    @BindView(R.id.orcodelist_view)
    public LinearLayout orcodelistView;
    @BindView(R.id.stv_city_name)
    public SuperTextView stvCityName;
    @BindView(R.id.stv_customer_service)
    public SuperTextView stvCustomerService;
    @BindView(R.id.stv_order_no)
    public SuperTextView stvOrderNo;
    @BindView(R.id.stv_payment)
    public SuperTextView stvPayment;
    @BindView(R.id.stv_trading_hours)
    public SuperTextView stvTradingHours;
    /**
     * Order from the last successful query. The confirm click reads its qrcodeOrderId, so it must
     * be set before bt_confirm is tapped.
     */
    BadOrderDetailsInfo successInfo;
    @BindView(R.id.tv_amount_details)
    public TextView tvAmountDetails;
    @BindView(R.id.tv_isopen)
    public TextView tvIsopen;
    @BindView(R.id.tv_pay_status)
    public TextView tvPayStatus;
    /**
     * Cached user read in initDataMVP; it supplies the user id for the supplement request.
     */
    private UserData userData;

    public void initView() {
    }

    public int setLayout() {
        return R.layout.activity_orcode_detail;
    }

    public void initData() {
        this.body = getIntent().getExtras().getString("qrCodeOrderId");
        // An empty or missing id shows an error toast and closes the screen. finish does not
        // return from this method, so the log line below still runs.
        if (TextUtils.isEmpty(this.body)) {
            showShortToast("参数错误");
            finish();
        }
        LogUtils.d(this.TAG, this.body);
    }

    public void setTitle(CommonTitleBar commonTitleBar) {
        commonTitleBar.getCenterTextView().setText("乘车详情");
    }

    /**
     * Relies on body having been set by initData. The loading indicator stays up until a success
     * or failure callback hides it.
     */
    public void initDataMVP() {
        showLoading("请稍后...");
        this.presenter.queryBadOrderDetails(this.body);
        this.userData = UserCacheData.getUserData();
    }

    public void showError(int code, String errorMsg) {
        super.showError(code, errorMsg);
        hideLoading();
    }

    public Loader onCreateLoader(int id, Bundle args) {
        // The factory pairs a new QrCodeOrderDetailPresenter with a new QrCodeOrderDetailModel
        // whenever the loader calls create.
        return new PresenterLoader(this, new PresenterFactory() {
            public Presenter create() {
                return new QrCodeOrderDetailPresenter(new QrCodeOrderDetailModel());
            }
        });
    }

    @OnClick({R.id.bt_confirm, R.id.stv_customer_service})
    public void onClick(View view) {
        Intent intent;
        int id = view.getId();
        // Both bound views land here. The customer-service row opens the dialer with the number
        // shown on its right side and does nothing when that text is empty. bt_confirm falls past
        // this block to the supplement request.
        if (id != R.id.bt_confirm) {
            if (id == R.id.stv_customer_service) {
                String rightString = this.stvCustomerService.getRightString();
                if (!TextUtils.isEmpty(rightString)) {
                    // ACTION_DIAL only fills in the dialer and does not place the call.
                    intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + rightString));
                    startActivity(intent);
                    return;
                }
                return;
            }
            return;
        }
        showLoading("正在处理...");
        // Needs both userData from initDataMVP and successInfo from a finished query.
        this.presenter.qrCodeSupplement(this.userData.getUserId(), this.successInfo.getQrcodeOrderId());
    }

    public void queryBadOrderDetailsSuccess(BadOrderDetailsInfo badOrderDetailsInfo) {
        hideLoading();
        this.successInfo = badOrderDetailsInfo;
        // The amount arrives as a string. If it is null or not a whole number, the parse throws
        // and the field shows parseAmount(0) instead; for example, "12.5" falls back to zero.
        try {
            this.tvAmountDetails.setText(AppUtils.parseAmount(Long.parseLong(badOrderDetailsInfo.getOrderAmount())) + "元");
        } catch (Exception e) {
            this.tvAmountDetails.setText(AppUtils.parseAmount(0L) + "元");
        }
        String payChannelNo = this.successInfo.getPayChannelNo();
        String orderStatus = this.successInfo.getOrderStatus();
        String orderTimeString = this.successInfo.getOrderTimeString();
        String qrcodeOrderId = this.successInfo.getQrcodeOrderId();
        String cityName = this.successInfo.getCityName();
        String telephone = this.successInfo.getTelephone();
        // Channel codes 0 to 3 each map to a label, and an empty value shows "--". Any other code,
        // such as "9", leaves the row's text untouched.
        if (TextUtils.isEmpty(payChannelNo)) {
            this.stvPayment.setRightString("--");
        } else {
            if (payChannelNo.equals("0")) {
                this.stvPayment.setRightString("交联账户");
            } else if (payChannelNo.equals("1")) {
                this.stvPayment.setRightString("支付宝");
            } else if (payChannelNo.equals("2")) {
                this.stvPayment.setRightString("微信");
            } else if (payChannelNo.equals("3")) {
                this.stvPayment.setRightString("银联");
            }
        }
        // Statuses 0 to 4 map to pay and refund labels. Only "2", payment failed, reveals
        // bt_confirm, and nothing here hides it again.
        if (TextUtils.isEmpty(orderStatus)) {
            this.tvPayStatus.setText("--");
        } else {
            if (orderStatus.equals("0")) {
                this.tvPayStatus.setText("支付中");
            } else if (orderStatus.equals("1")) {
                this.tvPayStatus.setText("支付成功");
            } else if (orderStatus.equals("2")) {
                this.tvPayStatus.setText("支付失败");
                this.btConfirm.setVisibility(View.VISIBLE);
            } else if (orderStatus.equals("3")) {
                this.tvPayStatus.setText("退款成功");
            } else if (orderStatus.equals("4")) {
                this.tvPayStatus.setText("退款失败");
            }
        }
        // These four values are copied as they come, with no placeholder for empty values.
        this.stvCityName.setRightString(cityName);
        this.stvCustomerService.setRightString(telephone);
        this.stvTradingHours.setRightString(orderTimeString);
        this.stvOrderNo.setRightString(qrcodeOrderId);
    }

    public void queryBadOrderDetailsFail() {
        hideLoading();
    }

    public void qrCodeSupplementSuccess() {
        hideLoading();
        showShortToast("订单处理成功");
        // Broadcasts on the default EventBus so any subscriber can react to the handled order; the
        // screen then closes.
        EventBus.getDefault().post(new EventMsg(3, 1, "刷新二维码"));
        finish();
    }

    /**
     * The message is shown as given, and bt_confirm is left as it was, so it can be tapped again.
     */
    public void qrCodeSupplementFail(String message) {
        showShortToast(message);
        hideLoading();
    }
}
