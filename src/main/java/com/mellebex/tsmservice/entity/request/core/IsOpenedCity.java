/*
 * Request that carries only a card number, for the opened-city check.
 */
package com.mellebex.tsmservice.entity.request.core;

public class IsOpenedCity {
    private String cardNo;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}
