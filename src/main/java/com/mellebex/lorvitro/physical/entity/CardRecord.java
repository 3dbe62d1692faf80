/*
 * Carries one card transaction record as plain strings, split into an electronic cash group and an
 * electronic purse group. Nothing is parsed, validated or converted. Setters store the given
 * reference and getters return it, so amounts, dates and codes keep the text form the caller
 * supplied. Unlike the XML entities beside it, it has no XStream aliases and is not Serializable.
 */
package com.mellebex.lorvitro.physical.entity;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;

/**
 * Fields of both groups sit side by side. A record may fill one group and leave the other null,
 * because nothing here ties the groups together.
 */
public class CardRecord  {
    // 电子现金
    private String ECTerminalNationCode; // 终端国家代码
    private String ECTradeDate;         // 交易日期
    private String ECTradeTime;         // 交易时间
    private String ECTradeType;         // 交易类型
    /**
     * Amounts stay as strings, so the caller must parse them before doing any arithmetic.
     */
    private String ECAuthAmount;        // 授权金额
    private String ECOtherAmount;       // 其他金额
    private String ECTradeAppCounter;   // 终端交易应用计数器
    private String ECMerchantName;      // 商户名称
    private String ECTradeCurrencyCode; // 终端交易货币代码

    // 电子钱包
    private String EPTradeAmount; // 交易金额
    private String EPTradeDeviceNo; // 交易设备编号
    private String EPTradeDate; // 交易日期
    private String EPTradeTime; // 交易时间
    private String EPSerialNo; // 电子钱包公共交易序号
    private String EPTradeTypeFlag; // 交易类型标识
    private String EPOverdraft; // 透支限额

    /**
     * Getters return the stored reference; a field that was never set reads as null.
     */
    public String getECAuthAmount() {
        return ECAuthAmount;
    }

    public String getECMerchantName() {
        return ECMerchantName;
    }

    public String getECOtherAmount() {
        return ECOtherAmount;
    }

    public String getECTerminalNationCode() {
        return ECTerminalNationCode;
    }

    public String getECTradeAppCounter() {
        return ECTradeAppCounter;
    }

    public String getECTradeCurrencyCode() {
        return ECTradeCurrencyCode;
    }

    public String getECTradeDate() {
        return ECTradeDate;
    }

    public String getECTradeTime() {
        return ECTradeTime;
    }

    public String getECTradeType() {
        return ECTradeType;
    }

    public String getEPOverdraft() {
        return EPOverdraft;
    }

    public String getEPSerialNo() {
        return EPSerialNo;
    }

    public String getEPTradeAmount() {
        return EPTradeAmount;
    }

    public String getEPTradeDate() {
        return EPTradeDate;
    }

    public String getEPTradeDeviceNo() {
        return EPTradeDeviceNo;
    }

    public String getEPTradeTime() {
        return EPTradeTime;
    }

    public String getEPTradeTypeFlag() {
        return EPTradeTypeFlag;
    }

    /**
     * Setter parameters start with a lowercase letter, so they differ from the capitalized fields,
     * and the explicit this. makes the target of the assignment plain.
     */
    public void setECAuthAmount(final String eCAuthAmount) {
        this.ECAuthAmount = eCAuthAmount;
    }

    public void setECMerchantName(final String eCMerchantName) {
        this.ECMerchantName = eCMerchantName;
    }

    public void setECOtherAmount(final String eCOtherAmount) {
        this.ECOtherAmount = eCOtherAmount;
    }

    public void setECTerminalNationCode(final String eCTerminalNationCode) {
        this.ECTerminalNationCode = eCTerminalNationCode;
    }

    public void setECTradeAppCounter(final String eCTradeAppCounter) {
        this.ECTradeAppCounter = eCTradeAppCounter;
    }

    public void setECTradeCurrencyCode(final String eCTradeCurrencyCode) {
        this.ECTradeCurrencyCode = eCTradeCurrencyCode;
    }

    /**
     * Date and time are kept in separate fields for each group; combining them is up to the
     * caller.
     */
    public void setECTradeDate(final String eCTradeDate) {
        this.ECTradeDate = eCTradeDate;
    }

    public void setECTradeTime(final String eCTradeTime) {
        this.ECTradeTime = eCTradeTime;
    }

    public void setECTradeType(final String eCTradeType) {
        this.ECTradeType = eCTradeType;
    }

    public void setEPOverdraft(final String ePOverdraft) {
        this.EPOverdraft = ePOverdraft;
    }

    public void setEPSerialNo(final String ePSerialNo) {
        this.EPSerialNo = ePSerialNo;
    }

    public void setEPTradeAmount(final String ePTradeAmount) {
        this.EPTradeAmount = ePTradeAmount;
    }

    public void setEPTradeDate(final String ePTradeDate) {
        this.EPTradeDate = ePTradeDate;
    }

    public void setEPTradeDeviceNo(final String ePTradeDeviceNo) {
        this.EPTradeDeviceNo = ePTradeDeviceNo;
    }

    public void setEPTradeTime(final String ePTradeTime) {
        this.EPTradeTime = ePTradeTime;
    }

    public void setEPTradeTypeFlag(final String ePTradeTypeFlag) {
        this.EPTradeTypeFlag = ePTradeTypeFlag;
    }

    @Override
    public String toString() {
        // Builds the text by reflection over every instance field, so a field added later appears
        // without editing this method; null fields print as <null>.
        return ReflectionToStringBuilder.toString(this);
    }
}
