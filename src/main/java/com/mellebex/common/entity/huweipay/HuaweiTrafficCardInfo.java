/*
 * Describes one transit card: its number, balance, secure-element id, icon, issuer id, a source
 * marker and two region codes. It also holds a list of transactions of the nested TransRecords
 * type. Balance and record amounts stay strings, so any arithmetic needs the caller to parse them.
 * cityCode and adCode can be written but not read through this class.
 */
package com.mellebex.common.entity.huweipay;

import java.io.Serializable;
import java.util.List;

/**
 * A transit card of the Huawei wallet (or of another source, cardInFoFrom), with its records.
 */
public class HuaweiTrafficCardInfo implements Serializable {
    private String cardNo;
    private String balance;
    private String seId;
    private String appIcon;
    private String hwIssuerId;
    /**
     * An int that defaults to 0 when never set; this class gives its values no meaning.
     */
    private int cardInFoFrom;
    private String cityCode;
    private String adCode;
    /**
     * The list is stored and returned as the same reference, so changes made through either side
     * show in both. It is null until set.
     */
    private List<TransRecords> transRecords;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getSeId() {
        return seId;
    }

    public void setSeId(String seId) {
        this.seId = seId;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getHwIssuerId() {
        return hwIssuerId;
    }

    public void setHwIssuerId(String hwIssuerId) {
        this.hwIssuerId = hwIssuerId;
    }

    public int getCardInFoFrom() {
        return cardInFoFrom;
    }

    public void setCardInFoFrom(int cardInFoFrom) {
        this.cardInFoFrom = cardInFoFrom;
    }

    public List<TransRecords> getTransRecords() {
        return transRecords;
    }

    public void setTransRecords(List<TransRecords> transRecords) {
        this.transRecords = transRecords;
    }

    /**
     * One transaction of the card.
     */
    public static class TransRecords implements Serializable {
        /**
         * Date, amount and type are strings with no setters, so they are read-only here.
         */
        private String transDate;
        private String transAmount;
        private String transType;

        public String getTransDate() {
            return transDate;
        }

        public String getTransAmount() {
            return transAmount;
        }

        public String getTransType() {
            return transType;
        }
    }
}
