/*
 * Holds the last LorvitroGDLocation in the CacheDoubleUtils cache under one key, with no other
 * store behind it, so after removeLocation getLocation returns null.
 */
package com.mellebex.common.cache;

import com.blankj.utilcode.util.CacheDoubleUtils;
import com.mellebex.common.entity.LorvitroGDLocation;

public class LocationCacheData {
    public static String KEY_LOCATION_DATA = "location_data";
    public static LorvitroGDLocation getLocation() {
        Object data = CacheDoubleUtils.getInstance().getSerializable(KEY_LOCATION_DATA);
        return data==null?null:(LorvitroGDLocation)data;
    }
    public static void removeLocation() {
        CacheDoubleUtils.getInstance().remove(KEY_LOCATION_DATA);
    }
    public static void putLocation(LorvitroGDLocation aMapLocation) {
        CacheDoubleUtils.getInstance().put(KEY_LOCATION_DATA, aMapLocation);
    }
}
