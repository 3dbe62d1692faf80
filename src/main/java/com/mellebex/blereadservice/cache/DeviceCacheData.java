/*
 * Keeps one DeviceInfo under a fixed key in CacheDoubleUtils, so each put replaces the device
 * stored before.
 */
package com.mellebex.blereadservice.cache;

import com.blankj.utilcode.util.CacheDoubleUtils;
import com.mellebex.blereadservice.dao.DeviceInfo;

/**
 * 缓存设备数据
 */
public class DeviceCacheData {

    public static String KEY_DEVICE_BLE_DATA = "ble_device_data";

    public static void putBleDeviceInfo(DeviceInfo deviceInfo){
        CacheDoubleUtils.getInstance().put(KEY_DEVICE_BLE_DATA,deviceInfo);
    }
    public static DeviceInfo getBleDeviceInfo(){
      Object serializable = CacheDoubleUtils.getInstance().getSerializable(KEY_DEVICE_BLE_DATA);
      // Null when nothing was stored or after removeBleDeviceInfo.
      if(serializable == null){
          return null;
      }else{
          // The cast holds only while nothing but a DeviceInfo is put under this key.
          return  (DeviceInfo) serializable;
      }
    }

    public static void removeBleDeviceInfo(){
        CacheDoubleUtils.getInstance().remove(KEY_DEVICE_BLE_DATA);
    }
}
