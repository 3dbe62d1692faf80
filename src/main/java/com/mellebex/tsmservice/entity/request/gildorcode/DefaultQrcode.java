/*
 * Request naming the user's default QR code by user id, card number and city code. Only the card
 * number can be read back.
 */
package com.mellebex.tsmservice.entity.request.gildorcode;

import java.io.Serializable;

public class DefaultQrcode implements Serializable {
    private String userId;
    private String cardNo;
    private String cityCode;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
