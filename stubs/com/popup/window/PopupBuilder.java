/*
 * Stand-in for the popup library's PopupBuilder: a PopupWindow from a layout, built by show() and
 * then placed beside an anchor view, with the window behind it dimmed.
 */
package com.popup.window;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopupBuilder {
    private Context context;
    private int layoutRes;
    private OnInflateListener onInflateListener;
    private boolean focusable;
    private boolean outsideTouchable;
    private float dimAmount;
    private int backgroundColor;
    private PopupWindow popupWindow;
    private View contentView;

    public interface OnInflateListener {
        void onInflate(View contentView);
    }

    public static PopupBuilder create() {
        return new PopupBuilder();
    }

    public PopupBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public PopupBuilder setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public PopupBuilder setOnInflateListener(OnInflateListener listener) {
        this.onInflateListener = listener;
        return this;
    }

    public PopupBuilder setFocusable(boolean focusable) {
        this.focusable = focusable;
        return this;
    }

    public PopupBuilder setOutsideTouchable(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
        return this;
    }

    public PopupBuilder setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public PopupBuilder setBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    /** Inflates the layout and builds the window, ready for showAtAnchorView. */
    public PopupBuilder show() {
        contentView = LayoutInflater.from(context).inflate(layoutRes, null);
        if (onInflateListener != null) {
            onInflateListener.onInflate(contentView);
        }
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(focusable);
        popupWindow.setOutsideTouchable(outsideTouchable);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dim(1f);
            }
        });
        return this;
    }

    public View getContentView() {
        return contentView;
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /** Places the popup below (yGravity 2) the anchor, right-aligned (xGravity 4), moved by x, y. */
    public void showAtAnchorView(View anchor, int yGravity, int xGravity, int x, int y) {
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        if (xGravity == AnchorPopup.ALIGN_RIGHT) {
            x -= contentView.getMeasuredWidth() - anchor.getWidth();
        }
        if (yGravity == AnchorPopup.ABOVE) {
            y -= contentView.getMeasuredHeight() + anchor.getHeight();
        }
        dim(1f - dimAmount);
        popupWindow.showAsDropDown(anchor, x, y);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    private void dim(float alpha) {
        if (context instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
            params.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(params);
        }
    }
}
