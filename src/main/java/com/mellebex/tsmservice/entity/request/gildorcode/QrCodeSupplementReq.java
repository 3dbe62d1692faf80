/*
 * Request naming the QR code order to supplement, by user id and order id. Both are plain strings
 * stored as given.
 */
package com.mellebex.tsmservice.entity.request.gildorcode;

import java.io.Serializable;

public class QrCodeSupplementReq implements Serializable {
    private String userId;
    private String qrCodeOrderId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setQrCodeOrderId(String qrCodeOrderId) {
        this.qrCodeOrderId = qrCodeOrderId;
    }
}
