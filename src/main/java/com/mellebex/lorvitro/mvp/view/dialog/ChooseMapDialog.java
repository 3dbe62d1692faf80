/*
 * Offers a bottom sheet of map apps and shows only the ones its arguments mark as installed. The
 * sheet cannot be dismissed by touching outside it. convertView reads three boolean flags into
 * fields, hides each missing app's row, and then hides one divider so the remaining rows are not
 * separated by a stray line. Tapping a visible row forwards the choice to an OnItemChooseListener.
 * The cancel row closes the sheet.
 */
package com.mellebex.lorvitro.mvp.view.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.mellebex.lorvitro.launcher.R;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.ViewHolder;

public class ChooseMapDialog extends BaseNiceDialog{
    public static  String IS_TENCENTMAP_INSTALLED = "is_tencentmap_installed";
    public static  String IS_BAIDUMAP_INSTALLED   = "is_baidumap_installed";
    public static  String IS_GAODEMAP_INSTALLED   = "is_gaodemap_installed";
    private OnItemChooseListener mOnItemChooseListener;
    private boolean              isTencentMapInstalled ;
    private boolean              isBaiduMapInstalled ;
    private boolean              isGaodeMapInstalled ;

    @Override
    public int intLayoutId() {
        return R.layout.dialog_choose_map;
    }

    @Override
    public void convertView(final ViewHolder viewHolder, BaseNiceDialog baseNiceDialog) {
        setMargin(10);
        setOutCancel(false);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        TextView tvTencentMap = (TextView) viewHolder.getView(R.id.tv_tencentmap_dialog);
        TextView tvBaiduMap = (TextView) viewHolder.getView(R.id.tv_baidumap_dialog);
        TextView tvGaodeMap = (TextView) viewHolder.getView(R.id.tv_gaodemap_dialog);
        // A flag that is absent from the arguments counts as not installed, so its row is hidden.
        isTencentMapInstalled = getArguments().getBoolean(IS_TENCENTMAP_INSTALLED, false);
        isBaiduMapInstalled = getArguments().getBoolean(IS_BAIDUMAP_INSTALLED, false);
        isGaodeMapInstalled = getArguments().getBoolean(IS_GAODEMAP_INSTALLED, false);
        if (!isTencentMapInstalled){
            tvTencentMap.setVisibility(View.GONE);
        }
        if (!isBaiduMapInstalled){
            tvBaiduMap.setVisibility(View.GONE);
        }
        if (!isGaodeMapInstalled){
            tvGaodeMap.setVisibility(View.GONE);
        }
        // If Tencent is absent, view_divider1 is hidden. Otherwise view_divider is hidden unless
        // both Baidu and Gaode are present. For example, with Tencent and Gaode installed but not
        // Baidu, the second branch runs and only view_divider goes.
        if (!isTencentMapInstalled){
            viewHolder.getView(R.id.view_divider1).setVisibility(View.GONE);
        }else if (!(isGaodeMapInstalled && isBaiduMapInstalled)){
            viewHolder.getView(R.id.view_divider).setVisibility(View.GONE);
        }
        // These handlers call the listener without a null check, so setOnItemChooseListener must
        // be called before any row can be tapped.
        tvTencentMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemChooseListener.onChooseTencent();
            }
        });
        tvBaiduMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemChooseListener.onChooseBaidu();
            }
        });
        tvGaodeMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemChooseListener.onChooseGaode();
            }
        });

        viewHolder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setOnItemChooseListener(OnItemChooseListener onItemChooseListener) {
        mOnItemChooseListener = onItemChooseListener;
    }

    public interface OnItemChooseListener {
        void onChooseTencent();
        void onChooseBaidu();
        void onChooseGaode();
    }
}
