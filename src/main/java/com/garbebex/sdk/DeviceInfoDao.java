package com.garbebex.sdk;

/** Stores what the phone keeps of UP devices, by MAC. */
public interface DeviceInfoDao {
    /** The device's info, or null. */
    DeviceInfo readInfo(String mac);

    boolean saveOrUpInfo(DeviceInfo info);
}
