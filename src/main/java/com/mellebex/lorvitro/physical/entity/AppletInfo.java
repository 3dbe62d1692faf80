package com.mellebex.lorvitro.physical.entity;

import java.io.Serializable;

/**
 * Card application summary, serializable so it can be passed whole.
 */
public class AppletInfo implements Serializable {

    /**
     * Keeping this value fixed keeps earlier serialized forms readable after compatible changes.
     */
    private static final long serialVersionUID = 1L;

    // 应用名称
    private String            localAppName;
    // 应用标识
    private String            localAppFlag;
    // 卡号
    private String            cardId;
    // 卡余额
    private String            cardBalance;

    /**
     * @return the cardBalance
     */
    public String getCardBalance() {
        return cardBalance;
    }

    /**
     * @return the cardNo
     */
    public String getCardNo() {
        // The card number is kept in the cardId field, so getCardNo and setCardNo read and write
        // cardId.
        return cardId;
    }

    /**
     * @return the localAppFlag
     */
    public String getLocalAppFlag() {
        return localAppFlag;
    }

    /**
     * @return the localAppName
     */
    public String getLocalAppName() {
        return localAppName;
    }

    /**
     * @param cardBalance
     *            the cardBalance to set
     */
    public void setCardBalance(final String cardBalance) {
        this.cardBalance = cardBalance;
    }

    /**
     * @param cardId
     *            the cardNo to set
     */
    public void setCardNo(final String cardId) {
        this.cardId = cardId;
    }

    /**
     * @param localAppFlag
     *            the localAppFlag to set
     */
    public void setLocalAppFlag(final String localAppFlag) {
        this.localAppFlag = localAppFlag;
    }

    /**
     * @param localAppName
     *            the localAppName to set
     */
    public void setLocalAppName(final String localAppName) {
        this.localAppName = localAppName;
    }

    @Override
    public String toString() {
        // The cardId field is printed under the label cardNo.
        return "LocalAppInfo [localAppName=" + localAppName + ", localAppFlag=" + localAppFlag + ", cardNo=" + cardId + ", cardBalance=" + cardBalance + "]";
    }
}
