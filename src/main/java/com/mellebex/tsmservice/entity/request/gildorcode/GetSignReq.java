/*
 * Request for a signing, built field by field through setters: userId, channel_id, accNo,
 * customerNm, certifTp, certifId and phoneNo. Each setter only stores its value and nothing is
 * checked, so empty or null input passes straight into the request.
 */
package com.mellebex.tsmservice.entity.request.gildorcode;

import java.io.Serializable;

public class GetSignReq implements Serializable {
    private String userId;
    private String channel_id;
    private String accNo;
    private String customerNm;
    private String certifTp;
    private String certifId;
    private String phoneNo;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setAccNo(String accNo) {
        this.accNo = accNo;
    }

    public void setCustomerNm(String customerNm) {
        this.customerNm = customerNm;
    }

    public void setCertifTp(String certifTp) {
        this.certifTp = certifTp;
    }

    public void setCertifId(String certifId) {
        this.certifId = certifId;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }
}
