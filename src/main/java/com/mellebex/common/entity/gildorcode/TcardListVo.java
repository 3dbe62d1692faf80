/*
 * Serializable wrapper around a list of TcardListBody entries; its accessors are named getCardList
 * and setCardList although the field is cardInfoList.
 */
package com.mellebex.common.entity.gildorcode;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName TcardListVo
 */
public class TcardListVo implements Serializable {
    private String serverTime;

    private List<TcardListBody> cardInfoList;

    public List<TcardListBody> getCardList() {
        return cardInfoList;
    }

    public void setCardList(List<TcardListBody> cardInfoList) {
        this.cardInfoList = cardInfoList;
    }
}
