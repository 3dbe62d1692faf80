/*
 * A NestedScrollView subclass with no added behavior.
 */
package com.mellebex.lorvitro.mvp.view.base;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * 首页的纵向滚动容器
 */
public class MyNestedScrollView extends NestedScrollView {

    public MyNestedScrollView(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls the two-argument constructor, so it is needed for XML use.
     */
    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
