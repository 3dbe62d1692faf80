package com.mellebex.commonui.app;

import com.mellebex.commonui.titlebar.widget.CommonTitleBar;

/**
 *
 * view基类
 */
public interface BaseViewInterface {
    //设置布局
    int setLayout();
    //获取title
    void setTitle(CommonTitleBar commonTitleBar);
    //加载页面
    void initView();

    //加载数据
    void initData();

}
