package com.mellebex.lorvitro.ble;

import com.mellebex.lorvitro.bean.DeviceInfo;

/**
 * 
 * @description 蓝牙扫描结果回调
 * <p>
 * 查找到设备，将设备信息交给UI去展示
 * </p>
 */
public interface CRBleScanCallback {
    /**
     * 查找到设备
     * @param info  设备信息
     */
    void foundDevice(DeviceInfo info);
}
