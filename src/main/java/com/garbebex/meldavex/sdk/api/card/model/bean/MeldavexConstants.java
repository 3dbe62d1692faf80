/*
 * Holds shared integer city codes, plus string codes for card status, transaction record types and
 * APDU record kinds.
 */
package com.garbebex.meldavex.sdk.api.card.model.bean;

/**
 * <pre>
 * 公共常量定义 class
 * </pre>
 * 
 */
public class MeldavexConstants {
	/**
	 * Shares the value -2 with CITY_NOCARD, so any code comparing against either constant cannot
	 * tell the two cases apart.
	 */
	public final static int CITY_NO_CODE = -2;
	public final static int CITY_NOCARD = -2;
	public final static int CITY_JIANRONG = -1; // 兼容其他城市
	public final static int CITY_BEIJING = 0; // 北京一卡通

	public final static String CARD_SUCCESS_CODE = "9000";

	public static final String CARD_RECORD_TYPE_NULL1 = "00";
	public static final String CARD_RECORD_TYPE_NULL2 = "ff";

	public static final String CARD_RECORD_TYPE_RECHARGE = "02";
	public static final String CARD_RECORD_TYPE_CUSTOM1 = "06";
	public static final String CARD_RECORD_TYPE_CUSTOM2 = "09";
	
	public static final String APDU_RECORD_RECHARGE = "0";
	public static final String APDU_RECORD_CUSTOM = "1";
}
