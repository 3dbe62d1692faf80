/*
 * Holds a list row's two text views, found once through ViewIds when the holder is created.
 * Binding code then sets them directly on each reuse.
 */
package test.tinyapp.alipay.com.testlibrary.service.performancepanel.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

final class PairViewHolder extends RecyclerView.ViewHolder {
    TextView primaryText;
    TextView secondaryText;

    PairViewHolder(View itemView) {
        super(itemView);
        primaryText = (TextView) itemView.findViewById(ViewIds.primaryTextId);
        secondaryText = (TextView) itemView.findViewById(ViewIds.secondaryTextId);
    }
}
