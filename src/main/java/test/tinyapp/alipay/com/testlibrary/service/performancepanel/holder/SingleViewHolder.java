/*
 * Keeps the single value TextView of a list row, found once through ViewIds.valueTextId, for reuse
 * whenever the row is bound.
 */
package test.tinyapp.alipay.com.testlibrary.service.performancepanel.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

final class SingleViewHolder extends RecyclerView.ViewHolder {
    TextView valueText;

    SingleViewHolder(View itemView) {
        super(itemView);
        valueText = (TextView) itemView.findViewById(ViewIds.valueTextId);
    }
}
