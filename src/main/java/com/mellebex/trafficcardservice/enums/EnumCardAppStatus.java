/*
 * Lists the card app states, each tied to a fixed int code that the helpers test.
 */
package com.mellebex.trafficcardservice.enums;

/**
 * 交通卡的状态
 */
public enum EnumCardAppStatus {
    /**
     * 正常
     */
    CARD_STATUS_OK(0),

    /**
     * 被删除
     */
    CARD_STATUS_APPLET_NO_EXIST(1),

    /**
     * 未知错误，需要按照返回的SW去判断
     */
    CARD_STATUS_UNKNOWN(2),

    /**
     * 被锁定
     */
    CARD_STATUS_LOCK(3),
    ;
    /**
     * The -1 initializer is always replaced, since the only constructor sets value.
     */
    private int value = -1;

    private EnumCardAppStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public boolean isOk() {
        return value == 0;
    }

    public boolean isLock() {
        return value == 3;
    }
}
