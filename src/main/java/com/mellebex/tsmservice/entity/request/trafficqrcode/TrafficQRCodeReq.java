/*
 * Request for a traffic QR code: user id, card number, issureCode, codePlatform and isNeedOff.
 * isNeedOff is a string rather than a boolean, so it holds whatever text the caller sets. Each
 * field has only a setter and stays null until set.
 */
package com.mellebex.tsmservice.entity.request.trafficqrcode;

import java.io.Serializable;

public class TrafficQRCodeReq implements Serializable {
    private String userId;
    private String cardNo;
    private String issureCode;
    private String codePlatform;
    private String isNeedOff;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setIssureCode(String issureCode) {
        this.issureCode = issureCode;
    }

    public void setCodePlatform(String codePlatform) {
        this.codePlatform = codePlatform;
    }

    public void setIsNeedOff(String isNeedOff) {
        this.isNeedOff = isNeedOff;
    }
}
