/*
 * Static helpers that load, insert, delete and update saved devices through the DeviceInfoDao of
 * SQLiteOpenHelp's session; rows are matched by MAC.
 */
package com.mellebex.blereadservice.dao;

import java.util.List;

public class DeviceManageDao {
    /**
     * 获取所有已保存的设备
     */
    public static List<DeviceInfo> getDevices(){
        return SQLiteOpenHelp.getDaoSession().getDeviceInfoDao().loadAll();
    }

    public static void sava(DeviceInfo deviceInfo){
        // Inserting a MAC that is already saved is rejected by the primary key.
        SQLiteOpenHelp.getDaoSession().getDeviceInfoDao().insert(deviceInfo);
    }
    public static void remove(DeviceInfo deviceInfo){
        SQLiteOpenHelp.getDaoSession().getDeviceInfoDao().delete(deviceInfo);
    }
    public static void update(DeviceInfo deviceInfo){
        // The row to change is found by deviceMac.
        SQLiteOpenHelp.getDaoSession().getDeviceInfoDao().update(deviceInfo);
    }
}
