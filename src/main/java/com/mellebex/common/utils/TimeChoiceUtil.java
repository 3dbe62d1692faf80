/*
 * Shows a bottom-anchored year, month and day picker over an Activity and hands the chosen date to
 * a TimeListen callback. Each getInstance call builds a new helper around the given Activity.
 * getTimerDialog styles the picker with the module's colors, limits it to 1900-01-01 through
 * 2099-12-31, preselects today's date and shows it. The selection reaches the caller later, as
 * three strings, through the listener.
 */
package com.mellebex.common.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.mellebex.commonservice.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeChoiceUtil {
    private Activity context;

    public TimeChoiceUtil(Activity context) {
        this.context = context;
    }

    public static TimeChoiceUtil getInstance(Activity context) {
        return new TimeChoiceUtil(context);
    }

    public void getTimerDialog(final TimeListen listen) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        int height = dm.heightPixels;
        final DatePicker picker = new DatePicker(context, 0);
        //设置上分割线颜色
        picker.setTopLineColor(context.getResources().getColor(R.color.color_divider));
        //设置确认颜色
        picker.setSubmitTextColor(context.getResources().getColor(R.color.colorPrimary));
        //设置取消颜色
        picker.setCancelTextColor(context.getResources().getColor(R.color.text_black_2));
        picker.setDividerColor(context.getResources().getColor(R.color.colorPrimary));
        // Empty labels, so no unit text is shown beside the year, month and day wheels.
        picker.setLabel("", "", "");
        picker.setTopPadding(ConvertUtils.toPx(context, 5));
        picker.setRangeStart(1900, 1, 1);//开始范围
        long time = System.currentTimeMillis();
        // Today's date is formatted as yyyy-MM-dd so it can be split into numeric parts for
        // preselection.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf.format(new Date(time));
        System.out.println("10位数的时间戳（秒）--->Date:" + date);
        if (!TextUtils.isEmpty(date)) {
            // Splitting on '-' gives year, month and day strings; parseInt drops leading zeros, so
            // "07" becomes 7.
            String[] split = date.split("[-]");
            try {
                int year = Integer.parseInt(split[0]);
                int month = Integer.parseInt(split[1]);
                int day = Integer.parseInt(split[2]);
                picker.setSelectedItem(year, month, day);
            } catch (Exception e) {
                // Fixed fallback preselection if any part fails to parse or the split yields too
                // few parts.
                picker.setSelectedItem(2018, 12, 30);
            }
        } else {
            picker.setSelectedItem(2018, 12, 30);
        }

        picker.setRangeEnd(2099, 12, 31);//结束范围
        // The root layout params are changed in place, so the picker sits at the bottom with 60 px
        // margins on the sides and below it.
        FrameLayout.LayoutParams rootViewParams = (FrameLayout.LayoutParams) picker.getRootView().getLayoutParams();
        rootViewParams.setMargins(60, 0, 60, 60);
        rootViewParams.gravity = Gravity.BOTTOM;
        // Width shrinks by 120 px, the sum of the left and right margins.
        rootViewParams.width = rootViewParams.width - 120;
        picker.getRootView().setLayoutParams(rootViewParams);
        picker.setResetWhileWheel(false);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The picker's strings are passed on unchanged, not converted to numbers.
                listen.getSpecificDate(year, month, day);
            }

        });
        picker.show();
    }

    /**
     * Callback that receives the picked year, month and day as strings.
     */
    public interface TimeListen {
        void getSpecificDate(String year, String month, String day);
    }
}
