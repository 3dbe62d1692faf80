/*
 * Holds one custom value to embed when a bus QR code is created, as a Serializable mutable bean
 * with no validation.
 */
package com.mellebex.tsmservice.entity.respond.trafficqrcode;

import java.io.Serializable;

/**
 * 创建公交码的自定义内容
 */

public class OfflineQRCodeCustomData implements Serializable {
    private String cardCustomValue;

    public String getCardCustomValue() {
        return cardCustomValue;
    }

    public void setCardCustomValue(String cardCustomValue) {
        this.cardCustomValue = cardCustomValue;
    }
}
