/*
 * Holds one card issuer's fee terms for a business type: an opening fee in fen and a recharge fee
 * as a percentage. Both are kept as strings. Every field has a getter and a setter.
 */
package com.mellebex.tsmservice.entity.respond.account;

public class UrbanUserRateData {
    /**
     * 发卡机构
     */
    private String party;
    /**
     * 业务类型
     */
    private String businessType;
    /**
     * 开卡费用 单位：分
     */
    private String openCardRate;
    /**
     * 充值手续费 单位：百分比%
     */
    private String topUpRate;

    public String getParty() {
        return party;
    }

    public void setParty(String party) {
        this.party = party;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getOpenCardRate() {
        return openCardRate;
    }

    public void setOpenCardRate(String openCardRate) {
        this.openCardRate = openCardRate;
    }

    public String getTopUpRate() {
        return topUpRate;
    }

    /**
     * Stored as text, so a value such as "0.5" means 0.5 percent and must be parsed before any
     * arithmetic; on a 10000 fen recharge that comes to 50 fen.
     */
    public void setTopUpRate(String topUpRate) {
        this.topUpRate = topUpRate;
    }

    @Override
    public String toString() {
        return "UrbanUserRateData{" +
                "businessType='" + businessType + '\'' +
                ", openCardRate='" + openCardRate + '\'' +
                ", topUpRate='" + topUpRate + '\'' +
                '}';
    }
}
