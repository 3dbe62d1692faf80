/*
 * Holds app-wide static constants: a card applet identifier, two response-mode codes, a key name,
 * preference key names and a connection timeout in milliseconds.
 */
package com.mellebex.lorvitro.constant;

public class AppConstants {
    public static final int SEQUENCE = 1001;
    public static final String alias = "";
    public static final String LORVITRO_CARD_COMMON_APPLET_AID = "A000000632010105";

    public static final String RESPOND_APDU_ALL = "01";
    public static final String RESPOND_APDU_LAST = "02";
    public static final String DES3_KEY_BK2 = "DES3_KEY_BK2_PLACEHOLDER";

    public static final String IS_FIRST_LAUNCH = "is_first_launch";
    public static final String IS_FIRST_LAUNCH_NEW = "is_first_launch_new";
    /**
     * The stored key string is "card_type_recharge", so any read or write through this constant
     * uses that text.
     */
    public static final String KYEY_CARD_TYPE = "card_type_recharge";

    /** 连接、重连设备的超时时间（毫秒），与读卡器重连的20秒相同 */
    public static final long OUTIME = 20 * 1000;
}
