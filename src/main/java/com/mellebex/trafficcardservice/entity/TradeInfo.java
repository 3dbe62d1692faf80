/*
 * A Serializable bean for one transaction, with no logic: each field has a plain getter and setter
 * and nothing is validated. The id holds whatever the caller sets; this class does not compute it.
 */
package com.mellebex.trafficcardservice.entity;

import java.io.Serializable;

/**
 * 一条交易流水：原始记录、类型、日期、时间、金额（分），id为日期加时间。
 */
public class TradeInfo implements Serializable {
    /**
     * Not derived from tradeDate and tradeTime by this class, so callers must keep it consistent
     * with them.
     */
    private String id;
    private String tradeRecord;
    /**
     * TradeType is Serializable too, which serialization of a TradeInfo holding one requires.
     */
    private TradeType tradeType;
    private String tradeDate;
    private String tradeTime;
    /**
     * An int that defaults to 0 when unset; nothing here rejects negatives, and values are capped
     * at Integer.MAX_VALUE.
     */
    private int tradeMoney;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTradeRecord() {
        return tradeRecord;
    }

    public void setTradeRecord(String tradeRecord) {
        this.tradeRecord = tradeRecord;
    }

    public TradeType getTradeType() {
        return tradeType;
    }

    public void setTradeType(TradeType tradeType) {
        this.tradeType = tradeType;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public int getTradeMoney() {
        return tradeMoney;
    }

    public void setTradeMoney(int tradeMoney) {
        this.tradeMoney = tradeMoney;
    }
}
