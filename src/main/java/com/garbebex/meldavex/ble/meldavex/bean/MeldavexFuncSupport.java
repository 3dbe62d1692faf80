/*
 * Decodes a device's capability report into boolean feature flags and type strings that callers
 * read through getters. Instances come only from the static initFuncSupport, which reads an int
 * mask where a set bit means supported. initFuncSupportUP can then be called on that instance to
 * decode a four-byte report where, the other way round, a clear bit means supported. The two
 * decoders write some of the same fields, so for those fields the one that runs last wins. Fields
 * a decoder never reaches keep their defaults: false, null for the type strings, and true for
 * unSupportSedentary.
 */
package com.garbebex.meldavex.ble.meldavex.bean;

import b.c.b_2;
import b.c.c;

import java.io.Serializable;

public class MeldavexFuncSupport implements Serializable{
	private static final b_2 LOG = c.a(MeldavexFuncSupport.class.getSimpleName());
	/**
	 * Fixed stream identifier, so serialized instances stay readable while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = -710011764166525658L;

	/**
	 * Values for the type fields; each string equals its own constant name, so callers compare
	 * against these constants.
	 */
	public static final String SMS_PHONE_TYPE_DISSUPPORT = "SMS_PHONE_TYPE_DISSUPPORT";
	public static final String SMS_PHONE_TYPE_NO_SCREEN = "SMS_PHONE_TYPE_NO_SCREEN";
	public static final String SMS_PHONE_TYPE_BIG_SCREEN = "SMS_PHONE_TYPE_BIG_SCREEN";
	public static final String SMS_PHONE_TYPE_SMALL_SCREEN = "SMS_PHONE_TYPE_SMALL_SCREEN";
	
	public static final String ALARM_TYPE_DISSUPPORT = "ALARM_TYPE_DISSUPPORT";
	public static final String ALARM_TYPE_APP_CHANGE = "ALARM_TYPE_APP_CHANGE";
	public static final String ALARM_TYPE_DEVICE_CHANGE = "ALARM_TYPE_DEVICE_CHANGE";
	public static final String PEDO_TYPE_DISSUPPORT = "PEDO_TYPE_DISSUPPORT";
	public static final String PEDO_TYPE_SHOW_RESULT = "PEDO_TYPE_SHOW_RESULT";
	public static final String PEDO_TYPE_WALK_AND_RUN = "PEDO_TYPE_WALK_AND_RUN";
	
	public static final String EVENT_REMINDER_TYPE_DISSUPPORT = "EVENT_REMINDER_TYPE_DISSUPPORT";
	public static final String EVENT_REMINDER_TYPE_NO_SCREEN = "EVENT_REMINDER_TYPE_NO_SCREEN";
	public static final String EVENT_REMINDER_TYPE_BIG_SCREEN = "EVENT_REMINDER_TYPE_BIG_SCREEN";
	public static final String EVENT_REMINDER_TYPE_W1 = "EVENT_REMINDER_TYPE_W1";
	
	
	/**
	 * Set only by initFuncSupportUP; each stays false until that runs.
	 */
	private boolean findPhone,setTime,apduChannel,ancsSupport,nfcConfig,sleepDetection;
	/**
	 * Null until a decoder assigns them; initFuncSupport only ever sets smsPhoneType and
	 * eventReminderType, and only to NO_SCREEN.
	 */
	private String  smsPhoneType,alarmType,pedoType,eventReminderType;
	private boolean setPedoTarget,phoneCallReminder,heartRateDetection,weatherInfo,
	oxygenInfo,sportTrack,consumeEventNotification,cityCodeQuery,cityCodeSet,
	appinfoPreset,balanceReminder,setBtSpeed,balanceScriptCmd;
	
	/**
	 * Package-visible flags written by initFuncSupport; all but otaSupport are also overwritten by
	 * initFuncSupportUP.
	 */
	boolean otaSupport,elecQuanCmdSupport,reNameSupport,saveNameSupport,
	changeLangSupport,eventContentSupport, smsContentSupport, phoneContentSupport;

	boolean wdOtaProtSupport;
	/**
	 * Starts true, so sedentary support reads as missing until mask bit 0x200 is set or bit 0x20
	 * of report byte 2 is clear. The name is negated, unlike the other flags.
	 */
	boolean unSupportSedentary=true;
	boolean supportSportInfoSync;

	/**
	 * Decodes the report into this instance and returns it for chaining. The rename, save-name and
	 * power-command flags are forced first, so they change even when the array is rejected. Only
	 * bytes 0 to 3 are read.
	 */
	public MeldavexFuncSupport initFuncSupportUP(byte[] supportInfo){
		reNameSupport = false;
		saveNameSupport = true;
		elecQuanCmdSupport = true;
		// Rejected input logs an error and returns with no other field touched, so values taken
		// earlier from the mask survive.
		if(b.a.a.b.b_2.c(supportInfo) || supportInfo.length < 4){
			LOG.e("supportInfo len error!!!");
			return this;
		}
		//group a
		//bit0 bit1共同决定情况
		if((supportInfo[0] & GROUP_A_BIT_01) != 0 && (supportInfo[0] & GROUP_A_BIT_02) != 0){
			smsPhoneType = SMS_PHONE_TYPE_DISSUPPORT;
			smsContentSupport=false;
			phoneContentSupport=false;
		}else if((supportInfo[0] & GROUP_A_BIT_01) == 0 && (supportInfo[0] & GROUP_A_BIT_02) != 0){
			smsPhoneType = SMS_PHONE_TYPE_SMALL_SCREEN;
			smsContentSupport=true;
			phoneContentSupport=true;
		}else if((supportInfo[0] & GROUP_A_BIT_01) != 0 && (supportInfo[0] & GROUP_A_BIT_02) == 0){
			smsPhoneType = SMS_PHONE_TYPE_BIG_SCREEN;
			smsContentSupport=true;
			phoneContentSupport=true;
		}else if((supportInfo[0] & GROUP_A_BIT_01) == 0 && (supportInfo[0] & GROUP_A_BIT_02) == 0){
			smsPhoneType = SMS_PHONE_TYPE_NO_SCREEN;
			smsContentSupport=false;
			phoneContentSupport=false;
		}
		//bit2 bit3共同决定情况
		if((supportInfo[0] & GROUP_A_BIT_04) != 0 && (supportInfo[0] & GROUP_A_BIT_08) != 0){
			alarmType = ALARM_TYPE_DISSUPPORT;
		}else if((supportInfo[0] & GROUP_A_BIT_04) == 0 && (supportInfo[0] & GROUP_A_BIT_08) != 0){
			alarmType = ALARM_TYPE_DEVICE_CHANGE;
		}else if((supportInfo[0] & GROUP_A_BIT_04) == 0 && (supportInfo[0] & GROUP_A_BIT_08) == 0){
			alarmType = ALARM_TYPE_APP_CHANGE;
		}
		//bit4 bit5共同决定情况
		if((supportInfo[0] & GROUP_A_BIT_10) == 0 && (supportInfo[0] & GROUP_A_BIT_20) == 0){
			pedoType = PEDO_TYPE_WALK_AND_RUN;
		}else if((supportInfo[0] & GROUP_A_BIT_10) == 0 && (supportInfo[0] & GROUP_A_BIT_20) != 0){
			pedoType = PEDO_TYPE_SHOW_RESULT;
		}else if((supportInfo[0] & GROUP_A_BIT_10) != 0 && (supportInfo[0] & GROUP_A_BIT_20) != 0){
			pedoType = PEDO_TYPE_DISSUPPORT;
		}
		// A clear bit 0x40 means find-phone is supported; bit 0x80, read through the ALT mask,
		// does the same for setting time. Example: byte 0x40 gives findPhone false and setTime
		// true.
		if((supportInfo[0] & GROUP_A_BIT_40) == 0){
			findPhone = true;
		}else {
			findPhone = false;
		}
		if((supportInfo[0] & GROUP_A_BIT_80_ALT) == 0){
			setTime = true;
		}else{
			setTime = false;
		}
		//group b
		if((supportInfo[1] & GROUP_B_BIT_01) == 0){
			apduChannel = true;
		}else{
			apduChannel = false;
		}
		// Event reminder type from byte 1. Neither bit gives NO_SCREEN, only 0x04 gives
		// BIG_SCREEN, only 0x02 gives W1, and both give DISSUPPORT. eventContentSupport is true
		// for BIG_SCREEN and W1 only.
		if((supportInfo[1] & GROUP_B_BIT_02) == 0 && (supportInfo[1] & GROUP_B_BIT_04) == 0){
			eventReminderType = EVENT_REMINDER_TYPE_NO_SCREEN;
			eventContentSupport=false;
		}else if((supportInfo[1] & GROUP_B_BIT_02) == 0 && (supportInfo[1] & GROUP_B_BIT_04) != 0){
			eventReminderType = EVENT_REMINDER_TYPE_BIG_SCREEN;
			eventContentSupport=true;
		}else if((supportInfo[1] & GROUP_B_BIT_02) != 0 && (supportInfo[1] & GROUP_B_BIT_04) == 0){
			eventContentSupport=true;
			eventReminderType = EVENT_REMINDER_TYPE_W1;
		}else if((supportInfo[1] & GROUP_B_BIT_02) != 0 && (supportInfo[1] & GROUP_B_BIT_04) != 0){
			eventReminderType = EVENT_REMINDER_TYPE_DISSUPPORT;
			eventContentSupport=false;
		}
		if((supportInfo[1] & GROUP_B_BIT_08) == 0){
			ancsSupport = true;
		}else {
			ancsSupport = false;
		}
		if((supportInfo[1] & GROUP_B_BIT_10) == 0){
			changeLangSupport=true;
		}else {
			changeLangSupport=false;
		}
		if((supportInfo[1] & GROUP_B_BIT_20) == 0){
			nfcConfig = true;
		}else{
			nfcConfig = false;
		}
		
		// Both bits must agree: both clear gives true, both set gives false, and a mixed pair
		// leaves sleepDetection as it was.
		if((supportInfo[1] & GROUP_B_BIT_40) == 0
				&& (supportInfo[1] & GROUP_B_BIT_80) == 0){
			sleepDetection = true;
		}else if((supportInfo[1] & GROUP_B_BIT_40) != 0
				&& (supportInfo[1] & GROUP_B_BIT_80) != 0){
			sleepDetection = false;
		}
		//group c
		if((supportInfo[2] & GROUP_C_BIT_01) == 0){
			setPedoTarget = true;
		}else{
			setPedoTarget = false;
		}
		if((supportInfo[2] & GROUP_C_BIT_02) == 0){
			phoneCallReminder = true;
		}else{
			phoneCallReminder = false;
		}
		
		//同步运动信息 支持位判断
		if((supportInfo[2] & 0x04) == 0){
			supportSportInfoSync = true;
		}else{
			supportSportInfoSync = false;
		}
		
		if((supportInfo[2] & 0x08) == 0){
			heartRateDetection = true;
		}else{
			heartRateDetection = false;
		}
		
		if((supportInfo[2] & 0x10) == 0){
			weatherInfo = true;
		}else{
			weatherInfo = false;
		}
		
		//久坐设置位
		if((supportInfo[2] & 0x20) == 0){
			unSupportSedentary = false;
		}else{
			unSupportSedentary =true;
			
		}
		
		if((supportInfo[2] & 0x40) == 0){
			oxygenInfo = true;
		}else{
			oxygenInfo = false;
		}
		if((supportInfo[2] & 0x80) == 0){
			sportTrack = true;
		}else{
			sportTrack = false;
		}
		//group d
		if((supportInfo[3] & 0x01) == 0){
			wdOtaProtSupport = true;
		}else{
			wdOtaProtSupport = false;
		}
		if((supportInfo[3] & 0x02) == 0){
			consumeEventNotification = true;
		}else{
			consumeEventNotification = false;
		}
		if((supportInfo[3] & 0x04) == 0){
			cityCodeQuery = true;
		}else{
			cityCodeQuery = false;
		}
		if((supportInfo[3] & 0x08) == 0){
			cityCodeSet = true;
		}else{
			cityCodeSet = false;
		}
		if((supportInfo[3] & 0x10) == 0){
			appinfoPreset = true;
		}else{
			appinfoPreset = false;
		}
		if((supportInfo[3] & 0x20) == 0){
			balanceReminder = true;
		}else{
			balanceReminder = false;
		}
		if((supportInfo[3] & 0x40) == 0){
			setBtSpeed = true;
		}else{
			setBtSpeed = false;
		}
		if((supportInfo[3] & 0x80) == 0){
			balanceScriptCmd=true;
		}else {
			balanceScriptCmd = false;
		}
		return this;
	}
	
	/**
	 * Builds a new instance from an int mask where a set bit turns a feature on and an unset bit
	 * leaves the flag false. Only bits 0x01 to 0x400 are tested. Example: mask 0x605 sets
	 * otaSupport and reNameSupport, clears unSupportSedentary and sets supportSportInfoSync.
	 * Because bits 0x20, 0x40 and 0x80 are clear, eventReminderType and smsPhoneType both become
	 * NO_SCREEN.
	 */
	public static MeldavexFuncSupport initFuncSupport(int supportMask){
		MeldavexFuncSupport meldavexFS = new MeldavexFuncSupport();	
		if ((supportMask & FLAG_BIT_01_ALT) != 0) {
			meldavexFS.otaSupport = true;
		}
		if ((supportMask & FLAG_BIT_02) != 0) {
			meldavexFS.elecQuanCmdSupport = true;
		}
		if ((supportMask & FLAG_BIT_04) != 0) {
			meldavexFS.reNameSupport = true;
		}
		if ((supportMask & FLAG_BIT_08) != 0) {
			meldavexFS.saveNameSupport = true;
		}
		if ((supportMask & FLAG_BIT_10) != 0) {
			meldavexFS.changeLangSupport = true;
		}
		if ((supportMask & FLAG_BIT_20) != 0) {
			meldavexFS.eventContentSupport=true;
		}else {
			meldavexFS.eventReminderType = EVENT_REMINDER_TYPE_NO_SCREEN;
		}
		if ((supportMask & FLAG_BIT_40) != 0) {
			meldavexFS.smsContentSupport = true;
		}else {
			meldavexFS.smsPhoneType = SMS_PHONE_TYPE_NO_SCREEN;
		}
		// smsPhoneType becomes NO_SCREEN if either 0x40 or 0x80 is clear; it stays null only when
		// both are set.
		if ((supportMask & FLAG_BIT_80) != 0) {
			meldavexFS.phoneContentSupport = true;
		}else {
			meldavexFS.smsPhoneType = SMS_PHONE_TYPE_NO_SCREEN;
		}
		if ((supportMask & FLAG_BIT_0100_ALT) != 0) {
			meldavexFS.wdOtaProtSupport = true;
		}
		// This is the only mask bit that clears a flag, because the field is negated.
		if ((supportMask & FLAG_BIT_0200) != 0) {
			meldavexFS.unSupportSedentary = false;
		}
		if ((supportMask & FLAG_BIT_0400) != 0) {
			meldavexFS.supportSportInfoSync = true;
		}
		return meldavexFS;
	}
	
	
	public boolean isOtaSupport() {
		return otaSupport;
	}
	public boolean isElecQuanCmdSupport() {
		return elecQuanCmdSupport;
	}
	public boolean isReNameSupport() {
		return reNameSupport;
	}	
	public boolean isSaveNameSupport() {
		return saveNameSupport;
	}
	public boolean isChangeLangSupport() {
		return changeLangSupport;
	}
	public boolean isEventContentSupport() {
		return eventContentSupport;
	}
	public boolean isSmsContentSupport() {
		return smsContentSupport;
	}
	public boolean isPhoneContentSupport() {
		return phoneContentSupport;
	}
	/**
	 * Protected, so only this package or a subclass can override the decoded rename flag.
	 */
	protected void setReNameSupport(boolean reNameSupport) {
		this.reNameSupport = reNameSupport;
	}


	public boolean isWdOtaProtSupport(){
		return wdOtaProtSupport;
	}

	public boolean isUnSupportSedentary() {
		return unSupportSedentary;
	}

	public boolean isSupportSportInfoSync() {
		return supportSportInfoSync;
	}

	public boolean isANCS() {
		return ancsSupport;
	}
	public boolean isNFCConfig(){
		return nfcConfig;
	}
	public boolean isSleepDetection() {
		return sleepDetection;
	}
	public boolean isSetPedoTarget() {
		return setPedoTarget;
	}
	public boolean isPhoneCallReminder() {
		return phoneCallReminder;
	}
	public boolean isHeartRateDetection() {
		return heartRateDetection;
	}
	public boolean isWeatherInfo() {
		return weatherInfo;
	}
	public boolean isOxygenInfo() {
		return oxygenInfo;
	}
	public boolean isSportTrack() {
		return sportTrack;
	}
	public boolean isConsumeEventNotification() {
		return consumeEventNotification;
	}
	public boolean isCityCodeQuery() {
		return cityCodeQuery;
	}
	public boolean isCityCodeSet() {
		return cityCodeSet;
	}
	public boolean isAppinfoPreset() {
		return appinfoPreset;
	}
	public boolean isBalanceReminder() {
		return balanceReminder;
	}
	
	
	public boolean isFindPhone() {
		return findPhone;
	}
	public boolean isSetTime() {
		return setTime;
	}
	/**
	 * Reflects bit 0x01 of report byte 1, where clear means supported; false if only the mask was
	 * decoded.
	 */
	public boolean isApdu_channel() {
		return apduChannel;
	}
	/**
	 * Null unless a decoder assigned it; initFuncSupport assigns it only when mask bit 0x20 is
	 * clear.
	 */
	public String getEventReminderType(){
		return eventReminderType;
	}
	public String getSmsPhoneType() {
		return smsPhoneType;
	}
	/**
	 * Null after initFuncSupport alone, and left unchanged by initFuncSupportUP when only bit 0x04
	 * of byte 0 is set.
	 */
	public String getAlarmType() {
		return alarmType;
	}
	public String getPedoType() {
		return pedoType;
	}
	public boolean isSetBtSpeed() {
		return setBtSpeed;
	}
	public boolean isBalanceScriptCmd() {
		return balanceScriptCmd;
	}
	
	private MeldavexFuncSupport() {
		
	}

	/**
	 * Masks for report byte 0; the decoder reads bit 0x80 through GROUP_A_BIT_80_ALT.
	 */
	private static final byte BYTE_MASK_1 = (byte)0x01;
	//group a
	private static final int GROUP_A_BIT_01 = 0x01;
	private static final int GROUP_A_BIT_02 = 0x02;
	private static final int GROUP_A_BIT_04 = 0x04;
	private static final int GROUP_A_BIT_08 = 0x08;
	private static final int GROUP_A_BIT_10 = 0x10;
	private static final int GROUP_A_BIT_20 = 0x20;
	private static final int GROUP_A_BIT_40 = 0x40;
	private static final int GROUP_A_BIT_80 = 0x80;
	//group mask
	private static final int GROUP_A_BIT_01_ALT = 0x01;
	private static final int GROUP_A_BIT_80_ALT = 0x80;
	
	/**
	 * Masks for report byte 1 follow.
	 */
	private static final byte BYTE_MASK_2 = (byte)0x01;
	//group b
	private static final int GROUP_B_BIT_01 = 0x01;
	private static final int GROUP_B_BIT_02 = 0x02;
	private static final int GROUP_B_BIT_04 = 0x04;
	private static final int GROUP_B_BIT_08 = 0x08;
	private static final int GROUP_B_BIT_10 = 0x10;
	private static final int GROUP_B_BIT_20 = 0x20;
	private static final int GROUP_B_BIT_40 = 0x40;
	private static final int GROUP_B_BIT_80 = 0x80;
	
	//group c
	private static final int GROUP_C_BIT_01 = 0x01;
	/**
	 * Masks for report byte 2; the decoder uses them for bits 0x01 and 0x02 and literal values for
	 * the rest.
	 */
	private static final int GROUP_C_BIT_02 = 0x02;
	private static final int GROUP_C_BIT_04 = 0x04;
	private static final int GROUP_C_BIT_08 = 0x08;
	private static final int GROUP_C_BIT_10 = 0x10;
	private static final int GROUP_C_BIT_20 = 0x20;
	private static final int GROUP_C_BIT_40 = 0x40;
	private static final int GROUP_C_BIT_80 = 0x80;
	
	private static final int GROUP_C_BIT_01_ALT = 0x01;
	
	//group d
	private static final int GROUP_D_BIT_01 = 0x01;
	/**
	 * Masks for report byte 3.
	 */
	private static final int GROUP_D_BIT_02 = 0x02;
	private static final int GROUP_D_BIT_04 = 0x04;
	private static final int GROUP_D_BIT_08 = 0x08;
	private static final int GROUP_D_BIT_10 = 0x10;
	private static final int GROUP_D_BIT_20 = 0x20;
	private static final int GROUP_D_BIT_40 = 0x40;
	
	private static final int GROUP_D_BIT_01_ALT = 0x01;
	
	/**
	 * Masks for the int mask read by initFuncSupport; bits 0x01 and 0x100 are tested through the
	 * ALT copies below.
	 */
	private static final int FLAG_BIT_01 = 0x01;
	private static final int FLAG_BIT_02 = 0x02;
	private static final int FLAG_BIT_04 = 0x04;
	private static final int FLAG_BIT_08 = 0x08;
	private static final int FLAG_BIT_10 = 0x10;
	private static final int FLAG_BIT_20 = 0x20;
	private static final int FLAG_BIT_40 = 0x40;
	private static final int FLAG_BIT_80 = 0x80;
	private static final int FLAG_BIT_0100 = 0x100;
	private static final int FLAG_BIT_0200 = 0x200;
	private static final int FLAG_BIT_0400 = 0x400;
	private static final int FLAG_BIT_01000000 = 0x01000000;
	private static final int FLAG_BIT_010000 = 0x010000;
	
	//mask
	private static final int FLAG_BIT_01_ALT = 0x01;
	private static final int FLAG_BIT_0100_ALT = 0x100;
	
}
