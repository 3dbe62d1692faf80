/*
 * Integer codes 0 to 4 for the kinds of card task, from reading the SE's CPLC through to syncing
 * card status.
 */
package com.mellebex.common.constants;

public class TaskFlag {
    /**
     * 读取SE 的CPLC
     */
    public static final int TASK_TYPE_READ = 0;
    /**
     * 充值
     */
    public static final int TASK_TYPE_RECHARGE = 1;
    /**
     * 开卡
     */
    public static final int TASK_TYPE_OPEN_CARD = 2;
    /**
     * 除卡
     */
    public static final int TASK_TYPE_DELETE = 3;
    /**
     * 同步卡状态
     */
    public static final int TASK_TYPE_SYNCHRONY_STATUS = 4;
}
