/*
 * Request for a text message code to a phone number. businessType is an int and is 0 unless set.
 */
package com.mellebex.tsmservice.entity.request.user;

import java.io.Serializable;

public class SmsVerificationCode implements Serializable {
    private String phone;
    private int businessType;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }
}
