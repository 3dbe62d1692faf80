/*
 * Holds the two string codes for the APDU response mode.
 */
package com.mellebex.blereadservice.constants;

public class AppConstants {

    // 返回APDU, 01:返回所有，02:不返回最后一条
    public static final String RESPOND_APDU_ALL = "01";
    public static final String RESPOND_APDU_LAST = "02";
}
