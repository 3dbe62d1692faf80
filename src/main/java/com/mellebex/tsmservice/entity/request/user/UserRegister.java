/*
 * Registration request: user name, password and verification code. The three setters only store
 * values, so nothing is checked here.
 */
package com.mellebex.tsmservice.entity.request.user;

import java.io.Serializable;

public class UserRegister implements Serializable {
    private String userName;
    private String password;
    private String verifyCode;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
