/*
 * Gathers what was read about one card applet into a single serializable holder: the AID, the raw
 * RAPDU responses, where the data came from, the status, trade records, balance, parsed basic and
 * consumption details, card face and seid. It only stores and returns values; fields start as null
 * or 0 until set, and the setters keep the given references without copying them.
 */
package com.mellebex.trafficcardservice.entity;

import com.mellebex.trafficcardservice.enums.EnumCardAppStatus;
import com.mellebex.tsmservice.entity.RAPDU;

import java.io.Serializable;
import java.util.List;

/**
 * 存储卡信息的实体类
 */
public class CardInfoGather implements Serializable {

    /**
     * aid
     */
    private String appletAid;

    /**
     * 卡AID返回数据
     */
    private RAPDU aidRapdu;

    /**
     * 获取当前码返回的数据
     */
    private RAPDU thisCodeRapdu;

    /**
     * 卡信息来源
     */
    private int cardInFoFrom;

    /**
     * 卡片状态
     */
    private EnumCardAppStatus cardAppStatus;

    /**
     * 流水信息
     */
    private List<TradeInfo> tradeInfo;

    /**
     * 余额
     */
    private long cardBalance;
    /**
     * 公用基本信息
     */
    PublicBasicInfo publicBasicInfo;

    /**
     * 当前状态时要重新组合的字段
     */
    RecombinationConsumeInfo recombinationConsume;

    /**
     * 卡面
     */
    private String cardIcon;

    /**
     * Kept as a plain string and null until setSeid is called.
     */
    private String seid;

    /**
     * Returns null until a status is set, so callers checking isOk or isLock must handle that case
     * first.
     */
    public EnumCardAppStatus getCardAppStatus() {
        return cardAppStatus;
    }

    public void setCardAppStatus(EnumCardAppStatus cardAppStatus) {
        this.cardAppStatus = cardAppStatus;
    }

    /**
     * An int code with no validation; it is 0 until set, so an unset source can't be told apart
     * from a source coded 0.
     */
    public int getCardInFoFrom() {
        return cardInFoFrom;
    }

    public void setCardInFoFrom(int cardInFoFrom) {
        this.cardInFoFrom = cardInFoFrom;
    }

    /**
     * Builds the text by concatenation, so null fields print as null and the RAPDU and TradeInfo
     * parts rely on their own toString; the RAPDU values are wrapped in quotes like the strings.
     */
    @Override
    public String toString() {
        return "CardInfoGather{" +
                "appletAid='" + appletAid + '\'' +
                ", aidRapdu='" + aidRapdu + '\'' +
                ", thisCodeRapdu='" + thisCodeRapdu + '\'' +
                ", cardInFoFrom=" + cardInFoFrom +
                ", cardAppStatus=" + cardAppStatus +
                ", tradeInfo=" + tradeInfo +
                ", cardBalance=" + cardBalance +
                ", publicBasicInfo=" + publicBasicInfo +
                ", recombinationConsume=" + recombinationConsume +
                ", cardIcon='" + cardIcon + '\'' +
                ", seid='" + seid + '\'' +
                '}';
    }

    public RAPDU getAidRapdu() {
        return aidRapdu;
    }

    public void setAidRapdu(RAPDU aidRapdu) {
        this.aidRapdu = aidRapdu;
    }

    public RAPDU getThisCodeRapdu() {
        return thisCodeRapdu;
    }

    public void setThisCodeRapdu(RAPDU thisCodeRapdu) {
        this.thisCodeRapdu = thisCodeRapdu;
    }

    public String getSeid() {
        return seid;
    }

    public void setSeid(String seid) {
        this.seid = seid;
    }

    public String getCardIcon() {
        return cardIcon;
    }

    public void setCardIcon(String cardIcon) {
        this.cardIcon = cardIcon;
    }

    public List<TradeInfo> getTradeInfo() {
        return tradeInfo;
    }

    public void setTradeInfo(List<TradeInfo> tradeInfo) {
        this.tradeInfo = tradeInfo;
    }

    /**
     * Held as a long with no unit conversion here; it is 0 both when unset and when the balance is
     * really zero.
     */
    public long getCardBalance() {
        return cardBalance;
    }

    public void setCardBalance(long cardBalance) {
        this.cardBalance = cardBalance;
    }

    public PublicBasicInfo getPublicBasicInfo() {
        return publicBasicInfo;
    }

    public void setPublicBasicInfo(PublicBasicInfo publicBasicInfo) {
        this.publicBasicInfo = publicBasicInfo;
    }

    public RecombinationConsumeInfo getRecombinationConsume() {
        return recombinationConsume;
    }

    public void setRecombinationConsume(RecombinationConsumeInfo recombinationConsume) {
        this.recombinationConsume = recombinationConsume;
    }

    public String getAppletAid() {
        return appletAid;
    }

    public void setAppletAid(String appletAid) {
        this.appletAid = appletAid;
    }
}
