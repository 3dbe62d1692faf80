/*
 * Stores, reads and clears one string in the CacheDoubleUtils cache under a fixed key, with null
 * returned when nothing is stored.
 */
package com.mellebex.common.cache;

import com.blankj.utilcode.util.CacheDoubleUtils;

public class UnionpayCacheData {
    public static String UNION_PAY_DATA = "union_pay_data";
    public static void putUnionPayData(String unionPayData) {
        // Any earlier entry for the key is removed from the cache before the new value is put.
        CacheDoubleUtils.getInstance().remove(UNION_PAY_DATA);
        CacheDoubleUtils.getInstance().put(UNION_PAY_DATA, unionPayData);
    }
    public static String getUnionPayData() {
        Object data = CacheDoubleUtils.getInstance().getSerializable(UNION_PAY_DATA);
        return data==null?null:(String)data;
    }
    public static void removeUnionPayData() {
        CacheDoubleUtils.getInstance().remove(UNION_PAY_DATA);
    }
}
