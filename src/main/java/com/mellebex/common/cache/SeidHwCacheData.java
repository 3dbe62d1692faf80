/*
 * Stores, reads and clears one string in the CacheDoubleUtils memory-and-disk cache under a single
 * fixed key.
 */
package com.mellebex.common.cache;

import com.blankj.utilcode.util.CacheDoubleUtils;

public class SeidHwCacheData {

    public static String SEID_HUAWEI_CPLC = "seid_huawei_CPLC";

    public static void putHWSeidData(String huaweidata) {
        CacheDoubleUtils.getInstance().put(SEID_HUAWEI_CPLC, huaweidata);
    }
    public static String getHWSeidData() {
        Object data = CacheDoubleUtils.getInstance().getSerializable(SEID_HUAWEI_CPLC);
        // A missing entry is returned as null; anything stored is cast back to String.
        return data==null?null:(String)data;
    }
    public static void removeHWAidData() {
        CacheDoubleUtils.getInstance().remove(SEID_HUAWEI_CPLC);
    }

}
