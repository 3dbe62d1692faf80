/*
 * Holds two string codes, "01" and "02", named RESPOND_APDU_ALL and RESPOND_APDU_LAST.
 */
package com.mellebex.nfcreadservice.constant;

public class AppConstants {

    public final static String RESPOND_APDU_ALL = "01";
    public final static String RESPOND_APDU_LAST = "02";
}
