/*
 * Shows trade records as rows with amount text and date-time text. It implements
 * BaseAdapterHelper's getItemView and reads items from the mDatas list it is given.
 */
package com.mellebex.lorvitro.physical.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellebex.lorvitro.R;
import com.mellebex.lorvitro.base.BaseAdapterHelper;
import com.mellebex.lorvitro.load.bean.LorvitroTradeInfo;
import com.mellebex.lorvitro.util.CommonUtil;

import java.util.List;

public class RecordAdapter extends BaseAdapterHelper {
    private Context context;
    private List    tradeInfos;

    public RecordAdapter(final Context context, final List tradeInfos) {
        super(context, tradeInfos);
        this.context = context;
        this.tradeInfos = tradeInfos;
    }

    @Override
    public View getItemView(final int position, View convertView, final ViewGroup parent, final List mDatas, final LayoutInflater mInflater) {
        RecordViewHolder holder = null;

        // A new row is inflated only when none is recycled; the holder kept in the tag avoids
        // repeated findViewById lookups.
        if (convertView == null) {
            holder = new RecordViewHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.my_record_item, null);

            holder.amountView = (TextView) convertView.findViewById(R.id.tv_amount);
            holder.dateTimeView = (TextView) convertView.findViewById(R.id.tv_date_time);
            convertView.setTag(holder);
        } else {
            holder = (RecordViewHolder) convertView.getTag();
        }

        // Whatever type getTradeMoney returns, concatenation with "" turns it into a string before
        // it is passed to CommonUtil.getAmount2Decimal.
        holder.amountView.setText(CommonUtil.getAmount2Decimal("" + ((LorvitroTradeInfo) mDatas.get(position)).getTradeMoney()));
        // Date and time go through CommonUtil.getDateTime with "-" and ":" respectively, then are
        // joined with a single space.
        final String date = CommonUtil.getDateTime(((LorvitroTradeInfo) mDatas.get(position)).getTradeDate(), "-");
        final String time = CommonUtil.getDateTime(((LorvitroTradeInfo) mDatas.get(position)).getTradeTime(), ":");
        holder.dateTimeView.setText(date + " " + time);

        return convertView;
    }
}
