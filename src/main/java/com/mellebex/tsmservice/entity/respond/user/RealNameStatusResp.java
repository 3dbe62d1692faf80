/*
 * Real-name status answer: an int status, the recorded name and the id card number. All three are
 * read-only.
 */
package com.mellebex.tsmservice.entity.respond.user;

import java.io.Serializable;

public class RealNameStatusResp implements Serializable {
    private int realNameStatus;
    private String realName;
    private String idCardNum;

    public int getRealNameStatus() {
        return realNameStatus;
    }

    public String getRealName() {
        return realName;
    }

    public String getIdCardNum() {
        return idCardNum;
    }
}
