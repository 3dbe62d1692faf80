/*
 * Stores, reads and clears one URL string in the CacheDoubleUtils memory-and-disk cache under one
 * fixed key.
 */
package com.mellebex.common.cache;

import com.blankj.utilcode.util.CacheDoubleUtils;

public class CarUrlCacheData {

    public static String CAR_URL_DATA = "car_url_data";

    public static void putCarUrl(String huaweidata) {
        CacheDoubleUtils.getInstance().put(CAR_URL_DATA, huaweidata);
    }

    public static String getCarUrl() {
        Object data = CacheDoubleUtils.getInstance().getSerializable(CAR_URL_DATA);
        // A missing entry comes back as null from getSerializable and is returned unchanged.
        return data == null ? null : (String) data;
    }

    public static void removeHWAidData() {
        CacheDoubleUtils.getInstance().remove(CAR_URL_DATA);
    }

}
