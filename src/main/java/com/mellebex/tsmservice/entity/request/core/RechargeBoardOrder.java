/*
 * Carries a card number and an online transaction number for a recharge order, each through a
 * plain getter and setter.
 */
package com.mellebex.tsmservice.entity.request.core;

public class RechargeBoardOrder {
    private String cardNumber;
    private String onLineTN;

    public String getOnLineTN() {
        return onLineTN;
    }

    public void setOnLineTN(String onLineTN) {
        this.onLineTN = onLineTN;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }
}
