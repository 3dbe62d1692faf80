/*
 * Two-character string codes for secure-element modes; compare them with equals rather than ==,
 * and note that the codes run from 01 to 05 and then jump to 10.
 */
package com.mellebex.common.constants;

public class SeType {
    /**
     * 联通Mobile SWP模式
     */
    public static final String SE_TYPE_SWP_UNICOM = "01";
    /**
     * 电信Telecom SWP模式
     */
    public static final String SE_TYPE_SWP_TELECOM = "02";
    /**
     * 移动Mobile SWP模式
     */
    public static final String SE_TYPE_SWP_MOBILE = "03";
    /**
     * 华为eSE模式（努比亚）
     */
    public static final String SE_TYPE_ESE_NUBIA = "04";
    /**
     * 存储卡（watch）
     */
    public static final String SE_TYPE_WATCH_WQ = "05";

    /**
     * 华为eSE模式（荣耀Pay）
     */
    public static final String SE_TYPE_ESE_HUAWEI = "10";
}
