/*
 * Answer to a withdrawal, holding only its order number.
 */
package com.mellebex.tsmservice.entity.respond.account;

import java.io.Serializable;

public class WithdrawalData implements Serializable {
    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }
}
