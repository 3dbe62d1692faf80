/*
 * Holds the consumption fields recombined for the current card state: pull-in and pull-out station
 * ids and times, update station and time, a transfer station tag, the latest trade amount, and
 * this month's trade count and amount. It is a plain serializable holder; string fields start null
 * and int fields start 0 until their setters run.
 */
package com.mellebex.trafficcardservice.entity;

import java.io.Serializable;

public class RecombinationConsumeInfo implements Serializable {
    /**
     * 圈入车站号
     */
    private String pullInPosId;
    /**
     * 圈存车站号
     */
    private String pullOutPosId;
    /**
     *
     * 最新一次消费金额
     */
    private int tradeMoney ;

    /**
     * 更新车站号
     */
    private String upDatePosId;

    /**
     * 换乘车站号
     */
    private String conversionStattionTag ;

    /**
     * 圈入时间
     */
    private String pullInTime;

    /**
     * 圈存时间
     */
    private String pullOutTime;

    /**
     * 更新时间
     */
    private String upDateTime;

    /**
     * 本月消费次数
     */
    private int monthTradeCount;

    /**
     * 本月消费金额
     */
    private int monthTradeAmount;


    /**
     * 显示月份
     */
    private int tradeMonth;

    public String getPullInPosId() {
        return pullInPosId;
    }

    public void setPullInPosId(String pullInPosId) {
        this.pullInPosId = pullInPosId;
    }

    public String getPullOutPosId() {
        return pullOutPosId;
    }

    public void setPullOutPosId(String pullOutPosId) {
        this.pullOutPosId = pullOutPosId;
    }

    /**
     * An int, so an unset amount and a real zero amount look the same; the unit is whatever the
     * caller stored.
     */
    public int getTradeMoney() {
        return tradeMoney;
    }

    public void setTradeMoney(int tradeMoney) {
        this.tradeMoney = tradeMoney;
    }

    public String getUpDatePosId() {
        return upDatePosId;
    }

    public void setUpDatePosId(String upDatePosId) {
        this.upDatePosId = upDatePosId;
    }

    /**
     * Keeps the field's spelling Stattion, so the getter and setter names must be used exactly as
     * written.
     */
    public String getConversionStattionTag() {
        return conversionStattionTag;
    }

    public void setConversionStattionTag(String conversionStattionTag) {
        this.conversionStattionTag = conversionStattionTag;
    }

    public String getPullInTime() {
        return pullInTime;
    }

    public void setPullInTime(String pullInTime) {
        this.pullInTime = pullInTime;
    }

    public String getPullOutTime() {
        return pullOutTime;
    }

    public void setPullOutTime(String pullOutTime) {
        this.pullOutTime = pullOutTime;
    }

    public String getUpDateTime() {
        return upDateTime;
    }

    public void setUpDateTime(String upDateTime) {
        this.upDateTime = upDateTime;
    }

    /**
     * The month's count and amount are separate ints, with no link enforced between them or to
     * tradeMonth.
     */
    public int getMonthTradeCount() {
        return monthTradeCount;
    }

    public void setMonthTradeCount(int monthTradeCount) {
        this.monthTradeCount = monthTradeCount;
    }

    public int getMonthTradeAmount() {
        return monthTradeAmount;
    }

    public void setMonthTradeAmount(int monthTradeAmount) {
        this.monthTradeAmount = monthTradeAmount;
    }

    /**
     * Stored as a bare int; 0 means not set, since nothing here assigns a default.
     */
    public int getTradeMonth() {
        return tradeMonth;
    }

    public void setTradeMonth(int tradeMonth) {
        this.tradeMonth = tradeMonth;
    }

    /**
     * Prints only the six time and monthly fields and leaves out the station ids, tradeMoney and
     * conversionStattionTag, so two objects that differ only in those print alike; the int values
     * are wrapped in quotes too.
     */
    @Override
    public String toString() {
        return "RecombinationConsumeInfo{" +
                "pullInTime='" + pullInTime + '\'' +
                ", pullOutTime='" + pullOutTime + '\'' +
                ", upDateTime='" + upDateTime + '\'' +
                ", monthTradeCount='" + monthTradeCount + '\'' +
                ", monthTradeAmount='" + monthTradeAmount + '\'' +
                ", tradeMonth='" + tradeMonth + '\'' +
                '}';
    }
}
