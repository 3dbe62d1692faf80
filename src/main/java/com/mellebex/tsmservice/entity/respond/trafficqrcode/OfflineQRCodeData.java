/*
 * Holds the parameters for creating a bus QR code: the issureCode value, a payment public key and
 * private key as Strings, and the code platform. Each field has a getter and setter with no
 * checks, and the class is Serializable, so the key strings are written out with the rest whenever
 * an instance is serialized.
 */
package com.mellebex.tsmservice.entity.respond.trafficqrcode;

import java.io.Serializable;

/**
 * 创建公交码的参数数据
 */

public class OfflineQRCodeData implements Serializable {

    private String issureCode;
    private String payPubk;
    private String payPrik;
    private String codePlatform;

    public String getIssureCode() {
        return issureCode;
    }

    public void setIssureCode(String issureCode) {
        this.issureCode = issureCode;
    }


    public String getPayPubk() {
        return payPubk;
    }

    public void setPayPubk(String payPubk) {
        this.payPubk = payPubk;
    }

    public String getPayPrik() {
        return payPrik;
    }

    public void setPayPrik(String payPrik) {
        this.payPrik = payPrik;
    }

    public String getCodePlatform() {
        return codePlatform;
    }

    public void setCodePlatform(String codePlatform) {
        this.codePlatform = codePlatform;
    }
}
