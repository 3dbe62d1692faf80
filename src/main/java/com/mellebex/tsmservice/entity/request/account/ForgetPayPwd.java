/*
 * Request body for resetting the pay password: the new password together with a verification code,
 * each stored as given.
 */
package com.mellebex.tsmservice.entity.request.account;

import java.io.Serializable;

public class ForgetPayPwd implements Serializable {
    private String password;
    private String verifyCode;

    public void setPassword(String password) {
        this.password = password;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
