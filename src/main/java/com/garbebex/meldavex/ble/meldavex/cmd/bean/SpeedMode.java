package com.garbebex.meldavex.ble.meldavex.cmd.bean;

/**
 * SetSpeedCmd.getData maps each constant to its byte by name, so reordering these does not change
 * what is sent.
 */
public enum SpeedMode {
    FAST_SPEED,//快速通道
    SLOW_SPEED,//慢速通道
    QUERY_SPEED,//查询当前速度
    SUPER_FAST_SPEED,//超快通道
    OTA_FAST_SPEED//OTA
}
