/*
 * Stand-in for the permission library's answer entry: one permission by name.
 */
package com.hjq.permissions.bean;

public class PermissionInfo {
    private final String name;

    public PermissionInfo(String name) {
        this.name = name;
    }
}
