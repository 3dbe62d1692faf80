/*
 * Lets a pager animation ask for each page's card view and a base elevation without knowing the
 * concrete adapter.
 */
package com.mellebex.lorvitro.mvp.view.adapter;

import android.view.View;

/**
 * 卡片翻页适配器：给翻页阴影动画提供卡片视图和基准阴影高度
 */
public interface HuaWeiCardAdapter {
    int MAX_ELEVATION_FACTOR = 8;

    float getBaseElevation();

    View getCardViewAt(int position);

    int getCount();
}
