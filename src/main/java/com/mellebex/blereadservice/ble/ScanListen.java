/*
 * Callback for BleDevicesManage: onScan gets each matching device, and onError gets one of these
 * codes with a message, including normal stops (4 and 5).
 */
package com.mellebex.blereadservice.ble;

import com.mellebex.blereadservice.dao.DeviceInfo;

public interface ScanListen {

    /** 蓝牙没打开*/
    public int BLE_NO_OPEN = 1;
    /** 不支持蓝牙*/
    public int BLE_NONE = 2;
    /** 扫描完成 */
    public int BLE_SCAN_FINISHED = 3;
    /** 扫描时间到，停止扫描 */
    public int BLE_SCAN_TIME_OUT_STOP = 4;
    /** 用户停止扫描 */
    public int BLE_SCAN_USER_STOP = 5;

    public void onScan(DeviceInfo deviceInfo);

    public void onError(int errorNo, String msg);
}
