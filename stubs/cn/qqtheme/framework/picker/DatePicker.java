/*
 * Stand-in for AndroidPicker's year-month-day picker: a bottom dialog with a cancel and a submit
 * text over the platform's date picker, limited to a range; submit gives the picked date as
 * "yyyy", "MM", "dd" texts.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

public class DatePicker {
    private final Dialog dialog;
    private final LinearLayout rootView;
    private final View topLine;
    private final TextView cancelView;
    private final TextView submitView;
    private final android.widget.DatePicker picker;
    private OnYearMonthDayPickListener listener;

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    /**
     * The mode argument is ignored in this stub, which always shows year, month and day, unlike
     * AndroidPicker, where the mode chooses which of those columns the picker shows.
     */
    public DatePicker(Activity activity, int mode) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = new LinearLayout(activity);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setBackgroundColor(Color.WHITE);
        rootView.setLayoutParams(new FrameLayout.LayoutParams(
                activity.getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout bar = new LinearLayout(activity);
        cancelView = new TextView(activity);
        cancelView.setText("取消");
        submitView = new TextView(activity);
        submitView.setText("确定");
        submitView.setGravity(Gravity.END);
        bar.addView(cancelView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submitView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        rootView.addView(bar);
        topLine = new View(activity);
        rootView.addView(topLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        picker = new android.widget.DatePicker(activity);
        rootView.addView(picker);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onDatePicked(String.valueOf(picker.getYear()),
                            String.format(Locale.US, "%02d", picker.getMonth() + 1),
                            String.format(Locale.US, "%02d", picker.getDayOfMonth()));
                }
            }
        });
    }

    public void setTopLineColor(int color) {
        topLine.setBackgroundColor(color);
    }

    public void setSubmitTextColor(int color) {
        submitView.setTextColor(color);
    }

    public void setCancelTextColor(int color) {
        cancelView.setTextColor(color);
    }

    /**
     * The platform picker draws its own dividers.
     */
    public void setDividerColor(int color) {
    }

    /**
     * The platform picker shows no unit labels.
     */
    public void setLabel(String year, String month, String day) {
    }

    public void setTopPadding(int px) {
        rootView.setPadding(rootView.getPaddingLeft(), px, rootView.getPaddingRight(), rootView.getPaddingBottom());
    }

    public void setRangeStart(int year, int month, int day) {
        picker.setMinDate(millis(year, month, day));
    }

    public void setRangeEnd(int year, int month, int day) {
        picker.setMaxDate(millis(year, month, day));
    }

    public void setSelectedItem(int year, int month, int day) {
        picker.updateDate(year, month - 1, day);
    }

    /**
     * The platform picker keeps the day when the month turns.
     */
    public void setResetWhileWheel(boolean reset) {
    }

    public View getRootView() {
        return rootView;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.listener = listener;
    }

    public void show() {
        FrameLayout container = new FrameLayout(dialog.getContext());
        container.addView(rootView);
        dialog.setContentView(container);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private static long millis(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis();
    }
}
