/*
 * Integer codes for the two card kinds, physical card and watch.
 */
package com.mellebex.common.constants;

public class CardType {
    /**
     * 实体卡
     */
    public static final int CARD_TYPE_ENTITY = 1;
    /**
     * 手表
     */
    public static final int CARD_TYPE_WATCH = 2;
}
