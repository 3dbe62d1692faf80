/*
 * Request holder that carries only the QR code order number of a bad-code order.
 */
package com.mellebex.tsmservice.entity.request.gildorcode;

public class BadOrderDetailsReq {


    /**
     * 不良码二维码订单号
     */
    private String qrCodeOrderId;

    public String getQrCodeOrderId() {
        return qrCodeOrderId;
    }

    public void setQrCodeOrderId(String qrCodeOrderId) {
        this.qrCodeOrderId = qrCodeOrderId;
    }
}
