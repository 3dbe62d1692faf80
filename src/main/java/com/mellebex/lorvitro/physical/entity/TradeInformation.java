/*
 * Serializable record of one trade's outcome: amount, type, id, date, result code, error text,
 * card id and channel, all kept as strings.
 */
package com.mellebex.lorvitro.physical.entity;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;

public class TradeInformation implements Serializable {

    /**
     * The fixed serialVersionUID keeps earlier serialized instances readable while it stays
     * unchanged.
     */
    private static final long serialVersionUID = 8278686972639538770L;

    /**
     * Amounts and codes are not parsed. Callers get back exactly the text they set, or null if it
     * was never set.
     */
    private String            tradeAmt;
    private String            tradeType;
    private String            tradeId;
    private String            date;
    private String            resultCode;
    private String            errInfo;
    private String            cardId;
    private String            tradeChannel;

    public String getCardId() {
        return cardId;
    }

    public String getDate() {
        return date;
    }

    public String getErrInfo() {
        return errInfo;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getTradeAmt() {
        return tradeAmt;
    }

    public String getTradeChannel() {
        return tradeChannel;
    }

    public String getTradeId() {
        return tradeId;
    }

    public String getTradeType() {
        return tradeType;
    }

    /**
     * Setters store the given reference without checks, so an empty or null value is kept as it
     * is.
     */
    public void setCardId(final String cardId) {
        this.cardId = cardId;
    }

    public void setDate(final String date) {
        this.date = date;
    }

    public void setErrInfo(final String errInfo) {
        this.errInfo = errInfo;
    }

    public void setResultCode(final String resultCode) {
        this.resultCode = resultCode;
    }

    public void setTradeAmt(final String tradeAmt) {
        this.tradeAmt = tradeAmt;
    }

    public void setTradeChannel(final String tradeChannel) {
        this.tradeChannel = tradeChannel;
    }

    public void setTradeId(final String tradeId) {
        this.tradeId = tradeId;
    }

    public void setTradeType(final String tradeType) {
        this.tradeType = tradeType;
    }

    @Override
    public String toString() {
        // Reflection lists each instance field by name and skips the static serialVersionUID. New
        // fields therefore appear automatically, and nulls print as <null>.
        return ReflectionToStringBuilder.toString(this);
    }

}
