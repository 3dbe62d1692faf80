/*
 * Combines the data a client needs for bus QR codes: the AbnormalOrder list, the online code
 * content, a list of offline code contents, a key pair as Strings and a nested OfflineQRCodeData.
 * The top-level payPubk and payPrik are separate from the pair inside offlineQrData, so setting
 * one pair does not change the other. Every field is mutable through setters except
 * HAS_EXCEPTION_ORDER.
 */
package com.mellebex.tsmservice.entity.respond.trafficqrcode;

import com.mellebex.common.entity.gildorcode.AbnormalOrder;

import java.util.List;

/**
 * 公交二维码数据组合类
 */
public class TrafficQRCodeData {

    /**
     * 异常订单
     */
    private List<AbnormalOrder> orderContentList;
    /**
     * 在线二维码的内容
     */
    private String qrCodeData;
    /**
     * 离线二维码的内容
     */
    private List<String> offQrCodeData;
    /**
     * 硬件加密公钥
     */
    private String payPubk;
    /**
     * 硬件加密私钥
     */
    private String payPrik;
    private OfflineQRCodeData offlineQrData;
    /**
     * 存在异常订单的标志值
     */
    private final int HAS_EXCEPTION_ORDER;

    public TrafficQRCodeData() {
        HAS_EXCEPTION_ORDER = 1;
    }

    public List<AbnormalOrder> getOrderContentList() {
        return orderContentList;
    }

    public void setOrderContentList(List<AbnormalOrder> orderContentList) {
        this.orderContentList = orderContentList;
    }

    public String getQrCodeData() {
        return qrCodeData;
    }

    public void setQrCodeData(String qrCodeData) {
        this.qrCodeData = qrCodeData;
    }

    public List<String> getOffQrCodeData() {
        return offQrCodeData;
    }

    public void setOffQrCodeData(List<String> offQrCodeData) {
        this.offQrCodeData = offQrCodeData;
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

    public OfflineQRCodeData getOfflineQrData() {
        return offlineQrData;
    }

    public void setOfflineQrData(OfflineQRCodeData offlineQrData) {
        this.offlineQrData = offlineQrData;
    }
}
