/*
 * Builds bottom-anchored dialogs from one shared instance returned by getInitialization.
 * showBottomPhotoDialog offers three choices and reports 1, 2 or 0 to a PhotoSelectionLinsten
 * before dismissing. showBottomCarDialog shows an icon, one row per comma-separated service and
 * one clickable row per agreement, then reports confirm or cancel to a WarrantLinsten. Both
 * inflate a layout and set it as the dialog content. Both then stretch it to the screen width less
 * 16dp with an 8dp bottom margin, and show the dialog before returning it.
 */
package com.mellebex.lorvitro.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellebex.lorvitro.launcher.R;
import com.mellebex.lorvitro.utils.LorvitroAppSwithAppUtils;
import com.mellebex.tsmservice.entity.request.core.AgreementList;

import java.util.ArrayList;

public class BottomDialog {

    /**
     * Reassigned on every showBottomPhotoDialog call; because callers share one instance, these
     * always point at the views of the most recently built photo dialog.
     */
    private TextView tvUserMan,tvUserWomen,tvUserCancle;
    /**
     * Converts dp to pixels with the screen density and truncates toward zero, e.g. 16dp at
     * density 3.0 gives 48 px.
     */
    private int dp2px(Context context, float dpVal) {
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal,
                context.getResources().getDisplayMetrics());
    }
    /**
     * Each of the three options calls the listener first and then dismisses, so the listener runs
     * while the dialog is still showing. Back press or an outside touch dismisses without calling
     * the listener at all.
     */
    public Dialog showBottomPhotoDialog(Context context, final PhotoSelectionLinsten linsten) {
        final Dialog bottomDialog = new Dialog(context, R.style.BottomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_select_photo, null);
        tvUserMan =(TextView)contentView.findViewById(R.id.tv_user_man);
        tvUserWomen=(TextView)contentView.findViewById(R.id.tv_user_women);
        tvUserCancle=(TextView)contentView.findViewById(R.id.tv_user_cancle);


        bottomDialog.setContentView(contentView);
        bottomDialog.setCancelable(true);
        // Read only after setContentView, because a view inflated with a null root has no layout
        // params until the dialog window adds it.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        // Leaves 16dp of total side space, e.g. a 1080 px wide screen at density 3.0 gives 1080 -
        // 48 = 1032 px.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels - dp2px(context, 16f);
        layoutParams.bottomMargin = dp2px(context, 8f);
        contentView.setLayoutParams(layoutParams);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        tvUserMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 1 for the first option, 2 for the second, 0 for cancel; the same codes reach
                // setPhotoSelect.
                linsten.setPhotoSelect(1);
                bottomDialog.dismiss();
            }
        });
        tvUserWomen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linsten.setPhotoSelect(2);
                bottomDialog.dismiss();
            }
        });
        tvUserCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linsten.setPhotoSelect(0);
                bottomDialog.dismiss();
            }
        });
        bottomDialog.show();
        return bottomDialog;
    }
    /**
     *卡办理弹窗
     */
    public Dialog showBottomCarDialog(Context context,int src , String service ,  final ArrayList<AgreementList> agreementList,final WarrantLinsten linsten) {

        // src is a drawable resource id for the icon. service is a comma-separated list, and each
        // agreement becomes a tappable row.
        final Dialog bottomDialog = new Dialog(context, R.style.BottomDialog);

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_cen_car, null);
        TextView tvDetermine =(TextView)contentView.findViewById(R.id.tv_determine);
        ImageView ivBusinessIcon=(ImageView)contentView.findViewById(R.id.iv_business_icon);
        TextView tvCancel =(TextView) contentView.findViewById(R.id.tv_cancel);
        LinearLayout llAgreementName=(LinearLayout)contentView.findViewById(R.id.ll_agreementName);
        LinearLayout llService =(LinearLayout)contentView.findViewById(R.id.ll_service);
        ivBusinessIcon.setImageResource(src);
        // A null or empty service string adds no rows; "bus,metro" adds two rows, "· bus" and "·
        // metro", in list order.
        if(!TextUtils.isEmpty(service)){
            String[] split = service.split(",");
            if(split!= null){
                for (String ser: split){
                    View view = LayoutInflater.from(context).inflate(R.layout.car_service, null);
                    TextView tvService =(TextView) view.findViewById(R.id.tv_service);
                    tvService.setText("· "+ser);
                    llService.addView(view);
                }
            }
        }
        // A null list adds no agreement rows. Each row opens its agreement URL through
        // LorvitroAppSwithAppUtils.toApp(1, ...).
        if(agreementList!= null){
            // The loop variable is final so each click listener opens its own agreement's URL
            // rather than the last one's.
            for (final AgreementList  agreement:agreementList){
                View view = LayoutInflater.from(context).inflate(R.layout.car_agreement, null);
                TextView tvAgreementUrl = (TextView)view.findViewById(R.id.tv_agreement_url);
                tvAgreementUrl.setText(agreement.getAgreementName());
                tvAgreementUrl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                         LorvitroAppSwithAppUtils.toApp(1,null,agreement.getAgreementUrl());
                    }
                });
                llAgreementName.addView(view);
            }
        }

        bottomDialog.setContentView(contentView);
        bottomDialog.setCancelable(true);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels - dp2px(context, 16f);
        layoutParams.bottomMargin = dp2px(context, 8f);
        contentView.setLayoutParams(layoutParams);
        bottomDialog.setCanceledOnTouchOutside(true);
        // No window animation is set here, so this dialog uses the style's default, unlike
        // showBottomPhotoDialog.
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);

        // Confirm and cancel are the only paths that reach the listener; back press or an outside
        // touch closes the dialog with neither setwarrant nor cancel called.
        tvDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linsten.setwarrant();
                bottomDialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linsten.cancel();
                bottomDialog.dismiss();
            }
        });
        bottomDialog.show();
        return bottomDialog;
    }

    /**
     * Receives 1 or 2 for the two options and 0 for cancel.
     */
    public interface PhotoSelectionLinsten{
        void setPhotoSelect(int position);
    }

    public interface WarrantLinsten{
        void setwarrant();
        void cancel();
    }

    /**
     * Class loading creates the single instance the first time getInitialization touches this
     * holder.
     */
    private static class SingletonHolder {
        @SuppressLint("StaticFieldLeak")
        private static final BottomDialog instance = new BottomDialog();
    }
    public static BottomDialog getInitialization() {
        return BottomDialog.SingletonHolder.instance;
    }
}
