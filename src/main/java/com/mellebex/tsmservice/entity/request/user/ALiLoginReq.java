/*
 * Request body for the ALi login: a code and a loginType, both stored as given.
 */
package com.mellebex.tsmservice.entity.request.user;

import java.io.Serializable;

public class ALiLoginReq implements Serializable {
    private String code;
    private String loginType;

    public void setCode(String code) {
        this.code = code;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }
}
