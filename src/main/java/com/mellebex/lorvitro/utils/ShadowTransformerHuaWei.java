/*
 * Adds nothing to ShadowTransformer; constructing it registers the same listener with the same
 * scaling.
 */
package com.mellebex.lorvitro.utils;

import android.support.v4.view.ViewPager;

import com.mellebex.lorvitro.mvp.view.adapter.HuaWeiCardAdapter;

/**
 * 华为卡片翻页动画，与 ShadowTransformer 相同
 */
public class ShadowTransformerHuaWei extends ShadowTransformer {

    public ShadowTransformerHuaWei(ViewPager viewPager, HuaWeiCardAdapter adapter) {
        super(viewPager, adapter);
    }
}
