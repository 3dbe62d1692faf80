/*
 * Holds the common basic details of a transit card as plain strings: issuer, city code, version,
 * type flags, start and end dates, card serial and activation flag. Nothing is parsed or checked
 * here, so dates and flags keep whatever text the caller set, and every field is null until set.
 */
package com.mellebex.trafficcardservice.entity;

import java.io.Serializable;

/**
 * 一卡通的公用基本信息
 */
public class PublicBasicInfo implements Serializable {

    /**
     * 发卡方标识
     */
    private String issuerFlag;

    /**
     * 城市编码
     */
    private String cityCode;

    /**
     * 应用版本
     */
    private String appletVersions;

    /**
     * 个人普通标志
     */
    private String appletTypeFlag;

    /**
     * 开始时间
     */
    private String startCardDate;

    /**
     * 过期时间
     */
    private String overCardDate;

    /**
     * 卡序号
     */
    private String appletNo;

    /**
     * 启用状态
     */
    private String activateFlag;

    /**
     * 卡类型
     */
    private String cardTypeFlag;

    public String getIssuerFlag() {
        return issuerFlag;
    }

    public void setIssuerFlag(String issuerFlag) {
        this.issuerFlag = issuerFlag;
    }

    /**
     * City code is a string here, so leading zeros are kept as given.
     */
    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAppletVersions() {
        return appletVersions;
    }

    public void setAppletVersions(String appletVersions) {
        this.appletVersions = appletVersions;
    }

    public String getAppletTypeFlag() {
        return appletTypeFlag;
    }

    public void setAppletTypeFlag(String appletTypeFlag) {
        this.appletTypeFlag = appletTypeFlag;
    }

    /**
     * Stored as raw text, so ordering two dates by string comparison works only when both use the
     * same fixed-width format.
     */
    public String getStartCardDate() {
        return startCardDate;
    }

    public void setStartCardDate(String startCardDate) {
        this.startCardDate = startCardDate;
    }

    public String getOverCardDate() {
        return overCardDate;
    }

    public void setOverCardDate(String overCardDate) {
        this.overCardDate = overCardDate;
    }

    public String getAppletNo() {
        return appletNo;
    }

    public void setAppletNo(String appletNo) {
        this.appletNo = appletNo;
    }

    /**
     * Activation state is a string flag, not a boolean, so callers must compare against its exact
     * text.
     */
    public String getActivateFlag() {
        return activateFlag;
    }

    public void setActivateFlag(String activateFlag) {
        this.activateFlag = activateFlag;
    }

    /**
     * Card type is kept separate from appletTypeFlag; both are untyped strings.
     */
    public String getCardTypeFlag() {
        return cardTypeFlag;
    }

    public void setCardTypeFlag(String cardTypeFlag) {
        this.cardTypeFlag = cardTypeFlag;
    }

    /**
     * Every field is wrapped in single quotes, so an unset field prints as 'null'.
     */
    @Override
    public String toString() {
        return "PublicBasicInfo{" +
                "issuerFlag='" + issuerFlag + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", appletVersions='" + appletVersions + '\'' +
                ", appletTypeFlag='" + appletTypeFlag + '\'' +
                ", startCardDate='" + startCardDate + '\'' +
                ", overCardDate='" + overCardDate + '\'' +
                ", appletNo='" + appletNo + '\'' +
                ", activateFlag='" + activateFlag + '\'' +
                ", cardTypeFlag='" + cardTypeFlag + '\'' +
                '}';
    }
}
