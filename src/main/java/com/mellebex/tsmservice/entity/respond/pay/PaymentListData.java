/*
 * Wraps a payment list as one String, readable through a getter only.
 */
package com.mellebex.tsmservice.entity.respond.pay;

public class PaymentListData {
    private String paymentList;

    public String getPaymentList() {
        return paymentList;
    }
}
