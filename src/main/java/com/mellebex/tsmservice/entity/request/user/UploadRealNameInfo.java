/*
 * Request body for the real-name upload: the name and the id card number, each stored as its
 * setter receives it.
 */
package com.mellebex.tsmservice.entity.request.user;

import java.io.Serializable;

public class UploadRealNameInfo implements Serializable {
    private String realName;
    private String idCardNum;

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setIdCardNum(String idCardNum) {
        this.idCardNum = idCardNum;
    }
}
