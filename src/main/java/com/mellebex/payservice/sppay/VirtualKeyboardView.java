/*
 * Lays out one three-column GridView that fills the width and wraps its content height; the keys
 * come from an adapter that the owner attaches through getGridView.
 */
package com.mellebex.payservice.sppay;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

/**
 * 支付密码数字键盘：三列的按键网格，按键由 PasswordView 填充
 */
public class VirtualKeyboardView extends RelativeLayout {

    private GridView gridView;

    public VirtualKeyboardView(Context context) {
        // Delegating with null attributes lets code build the keyboard without XML, while the
        // two-argument form serves layout inflation.
        this(context, null);
    }

    public VirtualKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridView = new GridView(context);
        gridView.setNumColumns(3);
        gridView.setBackgroundColor(Color.parseColor("#e0e0e0"));
        gridView.setHorizontalSpacing(1);
        gridView.setVerticalSpacing(1);
        addView(gridView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Returns the live grid, not a copy, so the owner can attach its adapter and listeners to it
     * directly.
     */
    public GridView getGridView() {
        return gridView;
    }
}
