/*
 * Lists payment channels (WithholdChannel) in a RecyclerView with single selection. Each row shows
 * the channel's name and icon, looked up by its channel code, and a check box mirroring the item's
 * select flag. A tap toggles the tapped row, clears every other row, reports the outcome to the
 * OnItemClickListener and then refreshes the whole list. The lookup table map is filled in
 * onCreateViewHolder, which RecyclerView calls before binding any holder it creates. The select
 * flags live on the list items themselves, so the caller's list carries the selection.
 */
package com.mellebex.lorvitro.mvp.view.adapter;

import android.app.Activity;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellebex.common.entity.gildorcode.WithholdChannel;
import com.mellebex.lorvitro.launcher.R;
import com.mellebex.lorvitro.mvp.view.dialog.DialogUtil;
import com.mellebex.tsmservice.entity.request.pay.QrCodePayWayModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayOpenWayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<WithholdChannel> list;
    private Activity context;
    private String orgCode;
    /**
     * Maps each channel code to a display name and icon, keyed "0" to "3".
     */
    private HashMap<String, QrCodePayWayModel> map;
    LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, WithholdChannel position, int pos);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public PayOpenWayAdapter(List<WithholdChannel> list, Activity context, String orgCode) {
        this.list = list;
        this.context = context;
        this.orgCode = orgCode;
        map = new HashMap<>();
        mInflater = LayoutInflater.from(context);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout itemOpenPayWay;
        public TextView tvItem;
        public ImageView imageView;
        public CheckBox rbSelected;
        public TextView isOpen;
        public RelativeLayout rlSelected;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            itemOpenPayWay = itemView.findViewById(R.id.item_open_pay_way);
            tvItem = itemView.findViewById(R.id.tv_payment_channel_name);
            imageView = itemView.findViewById(R.id.iv_payment_channel);
            rbSelected = itemView.findViewById(R.id.rb_selected);
            rlSelected = itemView.findViewById(R.id.rl_selected);
            isOpen = itemView.findViewById(R.id.tv_is_pay_open);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, int i) {
        View itemView = mInflater.inflate(R.layout.item_open_pay_way, viewGroup, false);
        Map<String, DialogUtil.ChannelId> stringChannelIdMap = getChannelId();//0:"交联账户", 1:"支付宝", 2:"微信", 3:"银联"
        QrCodePayWayModel model = new QrCodePayWayModel();
        model.setPayName("交联账户");
        model.setPayIcon(R.mipmap.icon_jiaolian);
        // Each new view holder rewrites the same four entries, so the table holds the same content
        // however many holders exist.
        map.put("0", model);
        QrCodePayWayModel modelAli = new QrCodePayWayModel();
        modelAli.setPayName("支付宝");
        modelAli.setPayIcon(R.mipmap.icon_ali_pay);
        map.put("1", modelAli);
        QrCodePayWayModel modelWei = new QrCodePayWayModel();
        modelWei.setPayName("微信");
        modelWei.setPayIcon(R.mipmap.icon_wechart_pay);
        map.put("2", modelWei);
        QrCodePayWayModel modelJiaoLian = new QrCodePayWayModel();
        modelJiaoLian.setPayName("银联");
        modelJiaoLian.setPayIcon(R.mipmap.icon_unicon_pay);
        map.put("3", modelJiaoLian);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int i) {
        final ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
        final boolean isOpenPay = "1".equals(list.get(i).getIsSigned());
        String channelCode = list.get(i).getChannelCode();
        // channelCode must be one of the four keys put into map; any other code gives a null
        // lookup and the bind throws.
        itemViewHolder.tvItem.setText(map.get(channelCode).getPayName());
        itemViewHolder.imageView.setImageResource(map.get(channelCode).getPayIcon());
        if (list.get(i).isSelect()) {
            itemViewHolder.rbSelected.setChecked(true);
        } else {
            itemViewHolder.rbSelected.setChecked(false);
        }
        itemViewHolder.itemOpenPayWay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check box shows the item's flag from the last bind, so a checked row is
                // being deselected. Example with three rows where row 1 is checked: tapping row 1
                // clears it and reports -1, while tapping row 2 selects it, reports 2 and clears
                // row 1.
                if (itemViewHolder.rbSelected.isChecked()) {
                    list.get(i).setSelect(false);
                    // The listener is called before the other rows are cleared. It must have been
                    // set, since it is used without a null check.
                    mOnItemClickListener.onItemClick(itemViewHolder.itemOpenPayWay, list.get(i), -1);
                    for (int j = 0; j < list.size(); j++) {
                        if (j != i) {
                            list.get(j).setSelect(false);
                        }
                    }
                } else {
                    list.get(i).setSelect(true);
                    mOnItemClickListener.onItemClick(itemViewHolder.itemOpenPayWay, list.get(i), i);
                    for (int j = 0; j < list.size(); j++) {
                        if (j != i) {
                            list.get(j).setSelect(false);
                        }
                    }
                }
                // Posting defers the refresh until this click has been handled. The Handler is
                // created on the thread running onClick, which is the main thread.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 获取支付渠道id
     */
    private static Map<String, DialogUtil.ChannelId> getChannelId() {
        // Maps the same four codes as map to ChannelId entries, each holding the channel's name
        // and 0.
        Map<String, DialogUtil.ChannelId> channelsId = new HashMap<>();
        channelsId.put("0", new DialogUtil.ChannelId("交联账户", 0));
        channelsId.put("1", new DialogUtil.ChannelId("支付宝", 0));
        channelsId.put("2", new DialogUtil.ChannelId("微信", 0));
        channelsId.put("3", new DialogUtil.ChannelId("银联", 0));
        return channelsId;
    }
}
