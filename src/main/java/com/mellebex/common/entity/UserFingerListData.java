/*
 * Wraps a list of UserFingerData records so the whole set serializes as one object; the
 * package-private field holds the list reference as given.
 */
package com.mellebex.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName UserFingerListData
 */
public class UserFingerListData implements Serializable {
    List<UserFingerData> list;

    public List<UserFingerData> getList() {
        return list;
    }

    public void setList(List<UserFingerData> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "UserFingerListData{" +
                "list=" + list +
                '}';
    }
}
