/*
 * Answer to a card order deletion, holding only the order id.
 */
package com.mellebex.tsmservice.entity.respond.pay;

import java.io.Serializable;

public class DeleteCardOrder implements Serializable {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }
}
