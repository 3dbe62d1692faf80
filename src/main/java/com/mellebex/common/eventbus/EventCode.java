/*
 * Integer result codes 1 to 5; these overlap EventTag values, so a receiver must know which set a
 * value belongs to.
 */
package com.mellebex.common.eventbus;

public class EventCode {
    public static final int SUCCESS = 1;
    public static final int FAIL = 2;
    /**不可选*/
    public static final int NOT_ENABLED = 3;
    /**选中*/
    public static final int SELECT_QRCODE = 4;
    public static final int OPEN_QRCODE = 5;
}
