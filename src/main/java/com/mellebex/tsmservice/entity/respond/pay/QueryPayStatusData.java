/*
 * Holds a payment verification status where 0 means success, as isSuccess checks; payStatus must
 * be set before isSuccess is called, because unboxing null throws NullPointerException.
 */
package com.mellebex.tsmservice.entity.respond.pay;

public class QueryPayStatusData {
    /**
     * 支付验证状态(0 成功)
     */
    private Integer payStatus;

    public Integer getPayStatus() {
        return payStatus;
    }

    public boolean isSuccess(){
        return payStatus.intValue() == 0;
    }
}
