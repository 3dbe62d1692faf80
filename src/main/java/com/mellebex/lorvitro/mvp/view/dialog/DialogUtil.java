/*
 * Builds several ready-made Android dialogs: a centered loading dialog with an optional message, a
 * centered animated loading dialog, and two centered pay-channel pickers backed by RecyclerView
 * lists. Neither picker returns a result directly. Both report through EventBus, posting EventMsg
 * objects built with the arguments 36 and 1, and the opening picker attaches the chosen channel
 * code as data. The channel the user tapped in the opening picker is stored in a static index
 * shared by every dialog this class builds. PayWayAdapter maps channel codes "0" to "3" to a
 * display name and icon. It flags each row as open or not open from the channel's signed state.
 */
package com.mellebex.lorvitro.mvp.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ScreenUtils;
import com.mellebex.common.cache.UserCacheData;
import com.mellebex.common.entity.gildorcode.WithholdChannel;
import com.mellebex.common.eventbus.EventMsg;
import com.mellebex.commonui.SweetAlert.SweetAlertDialog;
import com.mellebex.commonui.superview.SuperButton;
import com.mellebex.lorvitro.launcher.R;
import com.mellebex.lorvitro.mvp.view.adapter.PayOpenWayAdapter;
import com.mellebex.tsmservice.entity.request.pay.QrCodePayWayModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DialogUtil {
    // 当前选中的支付渠道位置，-1 表示尚未选择
    private static int index = -1;
    /**
     * Returns a dialog that is already showing. Touching outside does not cancel it, but the
     * default back-key cancel still works and reaches the listener when one is given. With a
     * 1080-pixel-wide screen, the width works out to 1080 * 2 / 3 = 720.
     */
    public static Dialog createLoadingDialog(Activity context, String msg, DialogInterface.OnCancelListener listener) {
        Dialog dialog = new Dialog(context, R.style.NoBackGroundDialog);

        dialog.show();

        dialog.setCanceledOnTouchOutside(false);
        if (listener != null) {
            dialog.setOnCancelListener(listener);
        }

        Window window = dialog.getWindow();
        assert window != null;
        window.setGravity(Gravity.CENTER); 	// 此处可以设置dialog显示的位置为居中
        int width = ScreenUtils.getScreenWidth() * 2 / 3;	// 宽度为屏幕宽度的2/3
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT); // 高度设置为内容的高度
        View v = context.getLayoutInflater().inflate(R.layout.loading_dialog, null);// 得到加载view
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);
        // 显示提示内容，若无提示内容就保留布局中的默认内容
        if(!TextUtils.isEmpty(msg))
            tipTextView.setText(msg);

        window.setContentView(v);// 设置布局view
        return dialog;

    }

    /**
     * Same setup as createLoadingDialog, but the window wraps its content and there is no message
     * text to set.
     */
    public static Dialog createGifDialog(Activity context, DialogInterface.OnCancelListener listener){
        Dialog dialog = new Dialog(context, R.style.NoBackGroundDialog);

        dialog.show();

        dialog.setCanceledOnTouchOutside(false);
        if (listener != null) {
            dialog.setOnCancelListener(listener);
        }

        Window window = dialog.getWindow();
        assert window != null;
        window.setGravity(Gravity.CENTER); 	// 此处可以设置dialog显示的位置为居中
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT); // 宽高均设置为内容的大小
        View v = context.getLayoutInflater().inflate(R.layout.jtlh_loading_dialog, null);// 得到加载view

        window.setContentView(v);// 设置布局view
        return dialog;
    }
    /**
     * Builds the dialog without showing it, so the caller must call show(). Before the adapter is
     * created, each channel whose isSigned is "1" is marked selected on the caller's own list
     * objects.
     */
    public static Dialog openQrCodePayWayDialog(final Activity context,
                                            String orgCode,
                                            final   List<WithholdChannel> info){
        final Dialog bottomDialog = new Dialog(context, R.style.PayWayDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_openqrcode_way, null);
        RecyclerView rvAngle =  contentView.findViewById(R.id.rv_angle);
        RelativeLayout rlClose =  contentView.findViewById(R.id.rl_close);
        SuperButton btConfirm =  contentView.findViewById(R.id.bt_confirm);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rvAngle.setLayoutManager(mLinearLayoutManager);
        for (WithholdChannel channel : info){
            if (channel.getIsSigned().equals("1")){
                channel.setSelect(true);
            }
        }
        final PayOpenWayAdapter angleAdapter = new PayOpenWayAdapter(info, context,orgCode);

        rvAngle.setAdapter(angleAdapter);
        // Tapping a row only records its position in the static index. Because index is static, it
        // keeps the last position tapped in any earlier picker until a new tap replaces it.
        angleAdapter.setOnItemClickListener(new PayOpenWayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view , WithholdChannel body, int i) {
                index = i;
            }
        });

        rlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 if (bottomDialog.isShowing()){
                     bottomDialog.dismiss();
                 }
            }
        });
        // Confirm does nothing when info is null. When a row has been tapped, it posts an "open"
        // message whose data is that row's channel code. When no row has been tapped, it shows a
        // toast asking the user to pick a channel, and the dialog stays open either way.
        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info != null){
                    if (index != -1) {
                        EventMsg<String> eventMsg = new EventMsg<>(36, 1, "open");
                        String channelId = info.get(index).getChannelCode();
                        eventMsg.setData(channelId);
                        EventBus.getDefault().post(eventMsg);
                    }else {
                        Toast.makeText(context, "请选择支付渠道", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        bottomDialog.setContentView(contentView);
        ViewGroup.MarginLayoutParams  params = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        contentView.setLayoutParams(params);
        bottomDialog.setCanceledOnTouchOutside(true);
        Window window = bottomDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is 4/5 of the display width, for example 1080 * 4 / 5 = 864 pixels. The dialog
        // is centered despite the bottomDialog name.
        lp.width = context.getWindowManager().getDefaultDisplay().getWidth()*4/5;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        return bottomDialog;
    }
    /**
     * Same dialog shell as openQrCodePayWayDialog, with the dialog_pay_way layout and a
     * PayWayAdapter. Row taps are ignored here. Confirm posts a fixed message with no channel data
     * whenever info is non-null, and it neither checks for a selection nor dismisses the dialog.
     */
    public static Dialog QrCodePayWayDialog(final Activity context,
                                        String orgCode,
                                        final   List<WithholdChannel> info){
        final Dialog bottomDialog = new Dialog(context, R.style.PayWayDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_pay_way, null);
        RecyclerView rvAngle =  contentView.findViewById(R.id.rv_angle);
        RelativeLayout rlClose =  contentView.findViewById(R.id.rl_close);
        SuperButton btConfirm =  contentView.findViewById(R.id.bt_confirm);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rvAngle.setLayoutManager(mLinearLayoutManager);
        final PayWayAdapter angleAdapter = new PayWayAdapter(info, context,orgCode);
        rvAngle.setAdapter(angleAdapter);
        angleAdapter.setOnItemClickListener(new OnItemClickListener() {
           @Override
           public void onItemClick(View view , WithholdChannel body, int i) {
           }
       });

        rlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 if (bottomDialog.isShowing()){
                     bottomDialog.dismiss();
                 }
            }
        });
        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info != null){
                    EventMsg<String> eventMsg = new EventMsg<>(36,1,"选择的支付方式");
                    EventBus.getDefault().post(eventMsg);
                }
            }
        });

        bottomDialog.setContentView(contentView);
        ViewGroup.MarginLayoutParams  params = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        contentView.setLayoutParams(params);
        bottomDialog.setCanceledOnTouchOutside(true);
        Window window = bottomDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        WindowManager windowManager = context.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        lp.width = display.getWidth()*4/5;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        return bottomDialog;
    }


    public interface OnItemClickListener {
        void onItemClick(View view, WithholdChannel body, int i);
    }
    /**
     * Lists channels from the caller's list, showing a name and icon looked up by channel code and
     * an open-state label taken from isSigned.
     */
    public static class PayWayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public TextView tvItem;
            public ImageView imageView;
            public TextView rbSelected;
            public RelativeLayout rlSelected;
            public TextView isOpen;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                tvItem = itemView.findViewById(R.id.tv_payment_channel_name);
                imageView = itemView.findViewById(R.id.iv_payment_channel);
                rbSelected =itemView.findViewById(R.id.rb_selected);
                rlSelected = itemView.findViewById(R.id.rl_selected);
                isOpen = itemView.findViewById(R.id.tv_is_pay_open);

            }
        }

        private OnItemClickListener mOnItemClickListener;
        LayoutInflater mInflater;
        private List<WithholdChannel> list;
        private Activity context;
        private String orgCode;
        /**
         * Filled with keys "0" to "3" in onCreateViewHolder. RecyclerView always creates a holder
         * before binding one, so the map is full before onBindViewHolder reads it.
         */
        private HashMap<String,QrCodePayWayModel> map;
        public void setOnItemClickListener(OnItemClickListener mOnItemClickListener){
            this.mOnItemClickListener = mOnItemClickListener;
        }

        public PayWayAdapter(List<WithholdChannel> list, Activity context, String orgCode) {
            this.list = list;
            this.context = context;
            this.orgCode = orgCode;
            map = new HashMap<>();
            mInflater = LayoutInflater.from(context);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
           // The same four entries are put into the map each time a holder is created. Later puts
           // overwrite equal keys, so the map always keeps exactly four entries.
           View  itemView = mInflater.inflate(R.layout.item_pay_way,viewGroup,false);
           getChannelId();
            QrCodePayWayModel model = new QrCodePayWayModel();
            model.setPayName("交联账户");
            model.setPayIcon(R.mipmap.icon_jiaolian);
            map.put("0",model);
            QrCodePayWayModel modelAli = new QrCodePayWayModel();
            modelAli.setPayName("支付宝");
            modelAli.setPayIcon(R.mipmap.icon_ali_pay);
            map.put("1",modelAli);
            QrCodePayWayModel modelWei = new QrCodePayWayModel();
            modelWei.setPayName("微信");
            modelWei.setPayIcon(R.mipmap.icon_wechart_pay);
            map.put("2",modelWei);
            QrCodePayWayModel modelJiaoLian = new QrCodePayWayModel();
            modelJiaoLian.setPayName("银联");
            modelJiaoLian.setPayIcon(R.mipmap.icon_unicon_pay);
            map.put("3",modelJiaoLian);


          return   new ItemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
            // The channel code must be one of "0" to "3". map.get returns null for any other code,
            // and calling getPayName on null would throw.
            final String channelId = list.get(i).getChannelCode();
            final String isSelected = list.get(i).getIsSigned();
            itemViewHolder.tvItem.setText(map.get(channelId).getPayName());
            itemViewHolder.imageView.setImageResource(map.get(channelId).getPayIcon());
            // isSigned "0" shows an enabled "去开通" (not yet open) label in white. "1" shows a
            // disabled "已开通" (open) label in grey. Any other value, including empty, leaves the
            // label as the layout or a recycled row last set it.
            if (!TextUtils.isEmpty(isSelected)&&isSelected.equals("0")){
                itemViewHolder.isOpen.setText("去开通");
                itemViewHolder.isOpen.setEnabled(true);
                itemViewHolder.isOpen.setTextColor(Color.WHITE);
            }
            if (!TextUtils.isEmpty(isSelected)&&isSelected.equals("1")){
                itemViewHolder.isOpen.setText("已开通");
                itemViewHolder.isOpen.setEnabled(false);
                itemViewHolder.isOpen.setTextColor(Color.parseColor("#999999"));
            }
            itemViewHolder.isOpen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only rows not yet opened react to the tap, posting a "noopen" message with
                    // the row's channel code so another part of the program can start opening that
                    // channel.
                    if (!TextUtils.isEmpty(isSelected)&&isSelected.equals("0")){
                        EventMsg<String> eventMsg = new EventMsg<>(36, 1, "noopen");
                        String channelId = list.get(i).getChannelCode();
                        eventMsg.setData(channelId);
                        EventBus.getDefault().post(eventMsg);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

    }
    /**
     * Asks for confirmation with a SweetAlertDialog of type 3. On confirm, it posts the same
     * "noopen" message with the channel code when body is non-null, and then closes the alert
     * either way.
     */
    private static void showSetPayPweDialog(Activity context, final WithholdChannel body, final String orgCode) {
        SweetAlertDialog dialog = new SweetAlertDialog(context, 3)
                .setTitleText("提示").setContentText("您选择的支付方式未开通，是否开通？")
                .setConfirmText("确定").setCancelText("取消")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        UserCacheData.getUserData();

                        if (body != null){
                            EventMsg<String> eventMsg = new EventMsg<>(36, 1, "noopen");
                            String channelId = body.getChannelCode() ;
                            eventMsg.setData(channelId);
                            EventBus.getDefault().post(eventMsg);
                        }
                        sweetAlertDialog.dismiss();
                    }
                });
        dialog.show();
    }

    /**
     *
     * @return 所有渠道ID组装成一个Map集合，key就是渠道代码
     */
    private static Map<String,ChannelId> getChannelId(){

        Map<String,ChannelId> map = new HashMap<>();//定义一个Map集合。
        map.put("0",new ChannelId("交联账户",0));
        map.put("1",new ChannelId("支付宝",0));
        map.put("2",new ChannelId("微信",0));
        map.put("3",new ChannelId("银联",0));

        return map;
    }
    /**
     * 内部类，组装成了一个对象，下方支付渠道名和图标
     */
    public static class ChannelId {
        private String payName;//支付方式
        private int icon;//渠道Icon

        public ChannelId(String payName, int icon) {
            this.payName = payName;
            this.icon = icon;
        }

        public String getPayName() {
            return payName;
        }

        public void setPayName(String payName) {
            this.payName = payName;
        }

        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }
    }
}
