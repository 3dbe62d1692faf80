/*
 * Integer codes 1 to 6 for the device or secure-element carrier a card runs on, such as a phone, a
 * watch or an external SD card.
 */
package com.mellebex.common.constants;

public class DeviceType {
    /**
     * 智能手机
     */
    public static final int NFC = 1;
    /**
     * 手表（可穿戴设备）
     */
    public static final int WATCH = 2;
    /**
     * 智能手机外接SD卡
     */
    public static final int NFC_EXT = 3;
    /**
     * 联通手机外接NFC
     */
    public static final int SWP_MOBILE = 4;
    /**
     * 华为手机内置eSE
     */
    public static final int ESE_HUAWEI = 5;
    /**
     * hebao-SWP
     */
    public static final int SWP_HEBAO = 6;
}
