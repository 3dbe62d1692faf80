/*
 * Request to check a verification code sent to a phone. businessType is a primitive int, so it is
 * 0 if its setter is never called.
 */
package com.mellebex.tsmservice.entity.request.user;

import java.io.Serializable;

public class CheckVerCode implements Serializable {
    private String phone;
    private String verifyCode;
    private int businessType;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }
}
