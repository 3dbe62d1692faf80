/*
 * Stand-in for the permission library's request callback: the granted ones, or the denied ones
 * and whether the system refused without asking (denied for good).
 */
package com.hjq.permissions.call;

import com.hjq.permissions.bean.PermissionInfo;

import java.util.List;

public interface OnRequestCallBack {
    void hasPermission(List<PermissionInfo> granted);

    void noPermission(List<PermissionInfo> denied, boolean quick);
}
