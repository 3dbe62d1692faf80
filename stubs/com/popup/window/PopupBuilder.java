/*
 * Stand-in for the popup library's PopupBuilder: the same popup as AnchorPopup under the builder's
 * names, a PopupWindow from a layout, built by show() and then placed beside an anchor view, with
 * the window behind it dimmed.
 */
package com.popup.window;

import android.content.Context;
import android.view.View;

public class PopupBuilder {
    private final AnchorPopup popup = AnchorPopup.create();

    public interface OnInflateListener {
        void onInflate(View contentView);
    }

    public static PopupBuilder create() {
        return new PopupBuilder();
    }

    public PopupBuilder setContext(Context context) {
        popup.setContext(context);
        return this;
    }

    public PopupBuilder setLayoutRes(int layoutRes) {
        popup.setContentView(layoutRes);
        return this;
    }

    public PopupBuilder setOnInflateListener(final OnInflateListener listener) {
        popup.setOnViewListener(new AnchorPopup.OnViewListener() {
            @Override
            public void initViews(View view) {
                listener.onInflate(view);
            }
        });
        return this;
    }

    public PopupBuilder setFocusable(boolean focusable) {
        popup.focusable = focusable;
        return this;
    }

    public PopupBuilder setOutsideTouchable(boolean outsideTouchable) {
        popup.outsideTouchable = outsideTouchable;
        return this;
    }

    public PopupBuilder setDimAmount(float dimAmount) {
        popup.setBackgroundDimEnable(true).setDimValue(dimAmount);
        return this;
    }

    public PopupBuilder setBackgroundColor(int color) {
        popup.setDimColor(color);
        return this;
    }

    /** Inflates the layout and builds the window, ready for showAtAnchorView. */
    public PopupBuilder show() {
        popup.apply();
        return this;
    }

    public void showAtAnchorView(View anchor, int yGravity, int xGravity, int x, int y) {
        popup.showAtAnchorView(anchor, yGravity, xGravity, x, y);
    }

    public void dismiss() {
        popup.dismiss();
    }
}
