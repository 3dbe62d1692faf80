/*
 * Adds nothing to its parent: the list and the isMobile flag are passed through unchanged, so all
 * behavior comes from HuaWeiCardPagerAdapter.
 */
package com.mellebex.lorvitro.mvp.view.adapter;

import com.mellebex.tsmservice.entity.respond.core.DownLoadAppletData;

import java.util.List;

/**
 * 卡片翻页适配器（SIM 卡、手机卡乘车页面），与华为卡片页面共用卡片视图
 */
public class CardPagerAdapter extends HuaWeiCardPagerAdapter {

    public CardPagerAdapter(List<DownLoadAppletData> list, boolean isMobile) {
        super(list, isMobile);
    }
}
