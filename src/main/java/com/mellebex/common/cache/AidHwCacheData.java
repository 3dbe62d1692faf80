/*
 * Stores, reads and clears one string in the CacheDoubleUtils memory-and-disk cache under a single
 * fixed key.
 */
package com.mellebex.common.cache;

import com.blankj.utilcode.util.CacheDoubleUtils;

public class AidHwCacheData {

    public static String AID_HUAWEI_DATA = "aid_huawei_data";

    public static void putHWAidData(String huaweidata) {
        CacheDoubleUtils.getInstance().put(AID_HUAWEI_DATA, huaweidata);
    }
    public static String getHWAidData() {
        Object data = CacheDoubleUtils.getInstance().getSerializable(AID_HUAWEI_DATA);
        // getSerializable yields null when nothing is stored, so null is returned rather than
        // cast.
        return data==null?null:(String)data;
    }
    public static void removeHWAidData() {
        CacheDoubleUtils.getInstance().remove(AID_HUAWEI_DATA);
    }

}
