/*
 * Binds each transaction record of a Huawei traffic card to a list row. The date is reformatted,
 * the amount is shown as given, and the transaction type code sets both the label text and its
 * colour. convert casts each item and passes it to convertRecord.
 */
package com.mellebex.trafficcardservice.mvp.view.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellebex.common.entity.huweipay.HuaweiTrafficCardInfo;
import com.mellebex.common.utils.AppUtils;
import com.mellebex.trafficcardservice.R;

import java.util.List;

public class HuaWeiCardTradListAdapter extends BaseQuickAdapter {
    public HuaWeiCardTradListAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertRecord(helper, (HuaweiTrafficCardInfo.TransRecords) item);
    }

    protected void convertRecord(BaseViewHolder helper, HuaweiTrafficCardInfo.TransRecords item){
        String dateTime = item.getTransDate();
        try {
            // If parsing fails, the unformatted date string is displayed.
            dateTime = AppUtils.parseDate(dateTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        helper.setText(R.id.tv_trade_date, dateTime);
        helper.setText(R.id.tv_trade_money, item.getTransAmount());
        TextView view = helper.getView(R.id.tv_trade_type);
        String type = item.getTransType();
        // Drops any part after the first dot, so "11.0" becomes "11" and matches a case below.
        // Codes without a dot are used unchanged.
        if (!TextUtils.isEmpty(type) && type.contains(".")) {
            String[] split = type.split("[.]");
            type = split[0];
        }

        // Only codes "11" and "10" set a label and colour; any other code leaves the view's
        // current text and colour.
        switch (type) {
            case "11":
                view.setTextColor(Color.parseColor("#008078"));
                view.setText("消费");
                break;
            case "10":
                view.setTextColor(Color.parseColor("#666666"));
                view.setText("充值");
                break;
        }
    }
}
