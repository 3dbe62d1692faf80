/*
 * Binds each trade record to one list row: the date and time are joined and reformatted, the
 * amount is formatted, and the trade type's name is shown in a colour chosen by its numeric code.
 * The base adapter calls convert for each row, which casts the item and passes it to convertTrade.
 */
package com.mellebex.trafficcardservice.mvp.view.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellebex.common.utils.AppUtils;
import com.mellebex.trafficcardservice.R;
import com.mellebex.trafficcardservice.entity.TradeInfo;
import com.mellebex.trafficcardservice.entity.TradeType;

import java.util.List;

public class CardTradListAdapter extends BaseQuickAdapter{
    public CardTradListAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item in the list must be a TradeInfo, or this cast throws.
        convertTrade(helper, (TradeInfo) item);
    }

    protected void convertTrade(BaseViewHolder helper, TradeInfo item){
        // Date and time are joined with no separator, and if parsing throws, the raw joined string
        // is shown.
        String dateTime = item.getTradeDate()+item.getTradeTime();
        try {
            dateTime = AppUtils.parseDate(dateTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        helper.setText(R.id.tv_trade_date, dateTime);
        helper.setText(R.id.tv_trade_money, AppUtils.parseAmount(item.getTradeMoney()));
        TextView view = helper.getView(R.id.tv_trade_type);
        TradeType type = item.getTradeType();
        view.setText(type.getTypeName());
        switch (type.getCode()) {
            case 0:
                view.setTextColor(Color.parseColor("#008078"));
                break;
            case 1:
                view.setTextColor(Color.parseColor("#666666"));
                break;
        }
    }
}
