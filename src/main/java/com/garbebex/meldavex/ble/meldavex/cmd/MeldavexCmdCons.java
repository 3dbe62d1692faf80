/*
 * Shared constants for the command layer: the command codes that start every frame, the
 * data-length limits and the length marker used in frame building and parsing, and firmware
 * version strings tied to features.
 */
package com.garbebex.meldavex.ble.meldavex.cmd;

public class MeldavexCmdCons {
	
	public static final byte CODE_SMS = 0x0;
	public static final byte CODE_PHONE_CALL = 0x1; //00000001
	public static final byte CODE_ALARM = 0x2; //00000010
	public static final byte CODE_PEDOMETER = 0x3; //00000011
	public static final byte CODE_FIND_PHONE = 0x5; // 00000101
	public static final byte CODE_TIME_SET = 0x6; // 00000110
	/**
	 * onResponse lets a response with this code and pair id 0 take the pair id of the in-flight
	 * command.
	 */
	public static final byte CODE_APDU = 0x8;
	public static final byte CODE_HAND_SHAKE = 0xA;
	public static final byte CODE_EVENT_REMINDER = 12;
	public static final byte CODE_CHANGE_LANGUAGE = 16;
	public static final byte CODE_NFC_CONF = 20;
	public static final byte CODE_PAIR = 0x16;
	public static final byte CODE_SLEEP = 23;
	public static final byte CODE_DEV_CUSTOM_DATA = 0x29;
	public static final byte CODE_DEVICE_SER_NUM = 25;
	public static final byte CODE_DEVICE_VER = 26;
	public static final byte CODE_CHANGE_DEVICE_NAME = 27;
	public static final byte CODE_OPEN_OR_CLOSE_DEVICE_FUNCTION = 30;
	public static final byte CODE_QUERY_ELEC_QUANTITY = 29;
	public static final byte CODE_SET_SPORT_TARGET = 0x1f;
	public static final byte CODE_SWITCH_SLEEP_MOTION = 0x20;
	public static final byte CODE_USER_SPORTS_INFO_SYN = 0x26;
	public static final byte CODE_HEARTRATE = 0x27;
	public static final byte CODE_PHONE_CALL_STOP = 0x25;
	public static final byte CODE_SEDENTARY_REMIND = 0X2a;
	public static final byte CODE_BLOODOXYGEN = 0X2b;
	public static final byte CODE_SPORTTRACK = 0X2c;
	public static final byte CODE_SEND_BALANCE_SCRIPT = 45;
	public static final byte CODE_QUERY_DEVICE_SUPPORT_FUNCTION = 47;
	public static final byte CODE_WEATHER = 0X28; //天气消息
	public static final byte CODE_OTA = 0x77;
	/**
	 * The only code onResponse accepts when it differs from the in-flight command's code.
	 */
	public static final byte CODE_ERROR_CMD = (byte)0x88;
	/**数据最大长度*/
	public static final int CMD_REP_DATA_MAX_LEN=268;
	/**
	 * buildFrame uses the one-byte length only below this value; from 255 on it writes LEN_OVER
	 * and an explicit length.
	 */
	public static final int HEAD_LEN_MAX_VAL = 255; // 分包长度结束标志，当HEADER_LEN(数据头的长度)为此值时，表示数据包可能超过255字节，需用实际长度字段覆盖长度
	/**
	 * Written as the length byte when an explicit length field follows. parseResp then reads the
	 * first two data bytes as that length.
	 */
	public static final byte LEN_OVER = (byte)0xFF;
	public static final byte CODE_SPEED_SET = 0x57;
	
	/* 从1.67支持W1测速功能 */
	public static final String W1_SPEED_SUPPORT_VER = "1.67";
	/* 从1.70开始支持安全通讯 */
	public static final String SAFE_COMM_SUPPORT_VER = "1.70";
	/* 从1.71开始查询ota控制命令支持的版本 */
	public static final String OTA_QUERY_SUPPORT_VER = "1.71";
	/* 从1.72开始查询ota设备属性命令支持 */
	public static final String OTA_QUERY_DEV_INFO_VER = "1.72";
	/**从1.72开始初始化进入分区命令支持*/
	public static final String OTA_INIT_RGN_SUPPORT_VER = "1.72";
	/**从1.90开始快速升级模式命令支持*/
	public static final String OTA_FAST_MODE_SUPPORT_VER = "1.90";
	
	
}
