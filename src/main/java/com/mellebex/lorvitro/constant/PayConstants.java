/*
 * Holds a single code, TRAFFIC, equal to 0, the same value as HomeBusinessViewType.TRAFFIC.
 */
package com.mellebex.lorvitro.constant;

public class PayConstants {


    public final static int TRAFFIC = 0;

}
