/*
 * Carries two lists of HotList entries, one for hot mini programs and one for more mini programs,
 * each exposed through a getter and setter.
 */
package com.mellebex.tsmservice.entity.request.core;

import java.util.List;

/**
 * Both list fields are package-private, so classes in this package can read or replace them
 * without the accessors. The setters keep the list reference they are given.
 */
public class AppletListInfo {
    //热门小程序
    List<HotList> hotList;
    //更多小程序
    List<HotList> moreList;

    public List<HotList> getHotList() {
        return hotList;
    }

    public void setHotList(List<HotList> hotList) {
        this.hotList = hotList;
    }

    public List<HotList> getMoreList() {
        return moreList;
    }

    public void setMoreList(List<HotList> moreList) {
        this.moreList = moreList;
    }
}
