/*
 * Stand-in for the anchored popup library's AnchorPopup: a PopupWindow built from a layout, with
 * an optional dimmed window behind it, shown beside an anchor view.
 */
package com.popup.window;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class AnchorPopup {
    /** Vertical places against the anchor. */
    public static final int CENTER = 0, ABOVE = 1, BELOW = 2, ALIGN_TOP = 3, ALIGN_BOTTOM = 4;
    /** Horizontal places against the anchor. */
    public static final int LEFT = 1, RIGHT = 2, ALIGN_LEFT = 3, ALIGN_RIGHT = 4;

    protected Context context;
    private int layoutId;
    private OnViewListener onViewListener;
    /** Set apart by PopupBuilder, which builds its popup with this one. */
    boolean focusable;
    boolean outsideTouchable;
    private boolean dimEnable;
    private float dimValue = 0.7f;
    private PopupWindow popupWindow;
    private View contentView;

    public interface OnViewListener {
        void initViews(View view);
    }

    public static AnchorPopup create() {
        return new AnchorPopup();
    }

    public AnchorPopup setContext(Context context) {
        this.context = context;
        return this;
    }

    public AnchorPopup setContentView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public AnchorPopup setOnViewListener(OnViewListener listener) {
        this.onViewListener = listener;
        return this;
    }

    public AnchorPopup setFocusAndOutsideEnable(boolean enable) {
        this.focusable = enable;
        this.outsideTouchable = enable;
        return this;
    }

    public AnchorPopup setBackgroundDimEnable(boolean enable) {
        this.dimEnable = enable;
        return this;
    }

    public AnchorPopup setDimValue(float dimValue) {
        this.dimValue = dimValue;
        return this;
    }

    /** The dim behind the popup is the window's own, which has no colour of its own to set. */
    public AnchorPopup setDimColor(int color) {
        return this;
    }

    /** Inflates the content and builds the window; the listener sees the content first. */
    public AnchorPopup apply() {
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
        if (onViewListener != null) {
            onViewListener.initViews(contentView);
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

    /** Shows the popup placed against the anchor by the two gravities, moved by the offsets. */
    public void showAtAnchorView(View anchor, int yGravity, int xGravity, int x, int y) {
        if (popupWindow == null) {
            apply();
        }
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();
        switch (yGravity) {
            case ABOVE:
                y -= height + anchor.getHeight();
                break;
            case ALIGN_TOP:
                y -= anchor.getHeight();
                break;
            case ALIGN_BOTTOM:
                y -= height;
                break;
            case CENTER:
                y -= (height + anchor.getHeight()) / 2;
                break;
            default:
                break;
        }
        switch (xGravity) {
            case LEFT:
                x -= width;
                break;
            case RIGHT:
                x += anchor.getWidth();
                break;
            case ALIGN_RIGHT:
                x -= width - anchor.getWidth();
                break;
            case CENTER:
                x += (anchor.getWidth() - width) / 2;
                break;
            default:
                break;
        }
        if (dimEnable) {
            dim(1f - dimValue);
        }
        popupWindow.showAsDropDown(anchor, x, y, Gravity.NO_GRAVITY);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    private void dim(float alpha) {
        if (context instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
            params.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(params);
        }
    }
}
