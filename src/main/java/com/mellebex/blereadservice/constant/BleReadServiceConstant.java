/*
 * Bundle keys and entry values read at launch; MicroAppEntry compares the value under
 * KEY_MICRO_ENTRY with the ENTRY constants to pick the activity.
 */
package com.mellebex.blereadservice.constant;

public class BleReadServiceConstant {

     //拉起数据key
    public static final String KEY_MICRO_ENTRY = "key_micro_entry";

    /**
     * Entry value that opens ConnectBluetoothActivity.
     */
    public static final String  ENTRY_CONNECT_DEVICE = "connect_device";
    //管理设备列表界面跳转
    public static final String  ENTRY_DEVICE_MANAGE = "device_manage";

    public static final int TASK_TYPE_MANAGE = 1;
    public static final String TASK_TYPE_MANAGE_KEY = "task_type_manage_key";

    /**
     * Entry value that opens CheckCardActivity.
     */
    public static final String  ENTRY_BLE_READ = "ble_read";

    public static final String BLE_READ_DATA_KEY = "ble_read_data_type";

    //设备型号
    public static final String DEVICE_TYPE_KEY = "ble_device_type";

}
