/*
 * Binds QR-code ride records into list rows. BaseQuickAdapter calls convert once for each bound
 * row with that row's RideRecords. convert fills in the order number, city, boarding time, two
 * amounts and a colored payment status, then routes a tap on the row's inner layout to the
 * listener given to setOnItemClickListener. The constructor and setNewData both point tranInfos at
 * the same list the base class holds.
 */
package com.mellebex.lorvitro.mvp.view.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellebex.lorvitro.launcher.R;
import com.mellebex.lorvitro.utils.AppUtils;
import com.mellebex.tsmservice.entity.request.gildorcode.RideRecords;

import java.util.List;

public class QrCodeRidingRecordListAdapter extends BaseQuickAdapter<RideRecords, BaseViewHolder> {
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnItemClickListener mOnItemClickListener;

    Activity activity;
    List<RideRecords> tranInfos;


    /**
     * Call this before any row can be tapped, because the click handler set in convert calls this
     * listener directly.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public QrCodeRidingRecordListAdapter(int layoutResId, @Nullable List<RideRecords> data, Activity activty) {
        super(layoutResId, data);
        this.tranInfos = data;
        this.activity = activty;
    }

    @Override
    public void setNewData(@Nullable List<RideRecords> data) {
        // The base adapter replaces and refreshes its data first, then tranInfos is pointed at the
        // same list so both refer to one list.
        super.setNewData(data);
        this.tranInfos = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, final RideRecords item) {

        TextView tvOrderNo = helper.getView(R.id.tv_order_no);
        TextView cityName = helper.getView(R.id.tv_city_name);
        TextView tvPaymentStatus = helper.getView(R.id.tv_payment_status);
        TextView tvTradingHours = helper.getView(R.id.tv_trading_hours);
        TextView tvAmountPayable = helper.getView(R.id.tv_amount_payable);
        TextView tvAmountRealPay = helper.getView(R.id.tv_amount_real_pay);
        LinearLayout orcodelistView = helper.getView(R.id.orcodelist_view);

        TextView tvLabel = helper.getView(R.id.tv_l);

        tvOrderNo.setText(item.getQrcodeOrderId());
        // Row views are reused, so with an empty city name the view keeps the text it was last
        // given.
        if (!TextUtils.isEmpty(item.getCityName())) {
            cityName.setText(item.getCityName());
        }
        // The receivable line and its label appear together only when a receivable amount is
        // present. The string is parsed as a long, passed through AppUtils.parseAmount and wrapped
        // as 应收金额:…元. tvAmountRealPay carries this receivable figure, while tvAmountPayable
        // carries the 实收 figure.
        if (!TextUtils.isEmpty(item.getReceivableAmt())) {
            tvLabel.setVisibility(View.VISIBLE);
            tvAmountRealPay.setVisibility(View.VISIBLE);
            tvAmountRealPay.setText("应收金额:" + AppUtils.parseAmount(Long.parseLong(item.getReceivableAmt())) + "元");
        } else {
            tvLabel.setVisibility(View.GONE);
            tvAmountRealPay.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getTranAmt())) {
            tvAmountPayable.setText("实收金额:" + AppUtils.parseAmount(Long.parseLong(item.getTranAmt())) + "元");
        }
        tvTradingHours.setText(item.getGetInTime());


        // Status code 1 shows 支付成功, 2 shows 支付失败 and 0 shows 支付中, each with its own text color.
        // Any other code leaves the text and color the view already had.
        if (item.getDeductionStatus().equals("1")) {
            tvPaymentStatus.setTextColor(Color.parseColor("#E4AE1B"));
            tvPaymentStatus.setText("支付成功");
        } else if (item.getDeductionStatus().equals("2")) {
            tvPaymentStatus.setTextColor(Color.parseColor("#D0021B"));
            tvPaymentStatus.setText("支付失败");
        }
        if (item.getDeductionStatus().equals("0")) {
            tvPaymentStatus.setTextColor(Color.parseColor("#D0021B"));
            tvPaymentStatus.setText("支付中");
        }

        // The click is attached to the inner orcodelist_view layout and passes the tapped view
        // together with this row's record.
        orcodelistView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v, item);
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RideRecords item);
    }
}
