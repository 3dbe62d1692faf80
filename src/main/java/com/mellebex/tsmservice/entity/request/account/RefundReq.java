/*
 * Request body for a refund: the amount as a boxed Long, which stays null until set, and the pay
 * password.
 */
package com.mellebex.tsmservice.entity.request.account;

import java.io.Serializable;

public class RefundReq implements Serializable {
    private Long refundAmount;
    private String payPwd;

    public void setRefundAmount(Long refundAmount) {
        this.refundAmount = refundAmount;
    }

    public void setPayPwd(String payPwd) {
        this.payPwd = payPwd;
    }
}
