package com.mellebex.blereadservice.mvp.model;

import com.mellebex.blereadservice.mvp.contract.ConnectBluetoothContract;

/**
 * 蓝牙扫描与连接不经过服务端，扫描由 BleDevicesManage 完成
 */
public class BluetoothScanModel implements ConnectBluetoothContract.BleReadContractCallback {
}
