/*
 * Root object for the XML script: the tsm element holds one business element, which is mapped to a
 * CardBelong.
 */
package com.mellebex.lorvitro.physical.entity;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 脚本主节点对象
 */
@XStreamAlias("tsm")
public class Tsm {

    // 脚本区域关系模块
    @XStreamAlias("business")
    private CardBelong cardBelong;

    public CardBelong getCardBelong() {
        return cardBelong;
    }

    /**
     * @param cardBelong
     *            the cardBelong to set
     */
    public void setCardBelong(final CardBelong cardBelong) {
        this.cardBelong = cardBelong;
    }

    @Override
    public String toString() {
        // Nests CardBelong's own toString, which prints its result, description, region and app
        // list fields.
        return "Tsm [cardBelong=" + cardBelong + "]";
    }
}
