package com.mellebex.commonui.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.DividerItemDecoration;

import com.mellebex.commonui.R;

/**
 * One-pixel divider after each item of a list laid out in the given orientation
 * (LinearLayoutManager.VERTICAL or HORIZONTAL): the support library's DividerItemDecoration,
 * drawn in color_divider.
 */
public class MyRecyclerViewItemDecoration extends DividerItemDecoration {

    public MyRecyclerViewItemDecoration(Context context, int orientation) {
        super(context, orientation);
        GradientDrawable divider = new GradientDrawable();
        divider.setColor(context.getResources().getColor(R.color.color_divider));
        divider.setSize(1, 1);
        setDrawable(divider);
    }
}
