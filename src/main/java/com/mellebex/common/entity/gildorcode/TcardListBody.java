/*
 * Serializable record for one entry of a card list: city code and name, card content and number,
 * issure code, code platform, open and default markers, and a picture URL. Every field is a
 * String, including isOpen and isDefault, so those markers hold whatever text was stored rather
 * than booleans. TcardListVo and CityInfoCaChe both keep lists of these records.
 */
package com.mellebex.common.entity.gildorcode;

import java.io.Serializable;

/**
 * @ClassName TcardListBody
 */
public class TcardListBody implements Serializable {
    private String cityCode;
    private String cityName;
    private String cardContent;
    private String cardNo;
    private String issureCode;
    private String codePlatform;
    /**
     * Because isOpen and isDefault are Strings, their accessors keep the full names, getIsOpen and
     * getIsDefault, rather than the boolean is form.
     */
    private String isOpen;
    private String isDefault;
    private String cardPicUrl;

    public String getCardContent() {
        return cardContent;
    }

    public void setCardContent(String cardContent) {
        this.cardContent = cardContent;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }


    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getIssureCode() {
        return issureCode;
    }

    public void setIssureCode(String issureCode) {
        this.issureCode = issureCode;
    }

    public String getCodePlatform() {
        return codePlatform;
    }

    public void setCodePlatform(String codePlatform) {
        this.codePlatform = codePlatform;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public String getCardPicUrl() {
        return cardPicUrl;
    }

    public void setCardPicUrl(String cardPicUrl) {
        this.cardPicUrl = cardPicUrl;
    }

    @Override
    public String toString() {
        // Only five fields are printed: cityCode, cityName, issureCode, codePlatform and isOpen.
        // The values of cardContent, cardNo, isDefault and cardPicUrl never appear in this string,
        // so logs built from it do not show them.
        return "TcardListBody{" +
                "cityCode='" + cityCode + '\'' +
                ", cityName='" + cityName + '\'' +
                ", issureCode='" + issureCode + '\'' +
                ", codePlatform='" + codePlatform + '\'' +
                ", isOpen='" + isOpen + '\'' +
                '}';
    }
}
