/*
 * Wraps a user's own applet list, each entry a DownLoadAppletData, together with two int flags
 * whose values this class does not interpret.
 */
package com.mellebex.tsmservice.entity.respond.core;

import java.io.Serializable;
import java.util.List;

/**
 * 个人应用
 */

public class MyAppletsResp implements Serializable{
    /**
     * Package-private rather than private, so code in this package can reach it without the
     * setter; it is null until set.
     */
    List<DownLoadAppletData> appInfoList;
    private int isInclude;
    private int isAvailable;

    public List<DownLoadAppletData> getAppInfoList() {
        return appInfoList;
    }

    public void setAppInfoList(List<DownLoadAppletData> appInfoList) {
        this.appInfoList = appInfoList;
    }

    public int getIsInclude() {
        return isInclude;
    }

    public void setIsInclude(int isInclude) {
        this.isInclude = isInclude;
    }

    public int getIsAvailable() {
        return isAvailable;
    }

    public void setIsAvailable(int isAvailable) {
        this.isAvailable = isAvailable;
    }
}
