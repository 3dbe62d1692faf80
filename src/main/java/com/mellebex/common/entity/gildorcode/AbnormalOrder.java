/*
 * Holds an order id and amount, both strings; with no setters, values arrive only by
 * deserialisation.
 */
package com.mellebex.common.entity.gildorcode;

import java.io.Serializable;

public class AbnormalOrder implements Serializable {
    private String qrcodeOrderId;
    private String orderAmount;

    public String getQrcodeOrderId() {
        return qrcodeOrderId;
    }

    public String getOrderAmount() {
        return orderAmount;
    }
}
