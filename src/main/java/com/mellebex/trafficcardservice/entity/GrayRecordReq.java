/*
 * Groups a card number, a task index and the RAPDU responses for that task into one request
 * object.
 */
package com.mellebex.trafficcardservice.entity;

import com.mellebex.tsmservice.entity.RAPDU;

import java.util.List;

/**
 * Unlike the other entities here, it does not implement Serializable.
 */
public class GrayRecordReq {

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public int getTaskIndex() {
        return taskIndex;
    }

    public void setTaskIndex(int taskIndex) {
        this.taskIndex = taskIndex;
    }

    public List<RAPDU> getRapduList() {
        return rapduList;
    }

    public void setRapduList(List<RAPDU> rapduList) {
        this.rapduList = rapduList;
    }

    private String cardNo;

    /**
     * 0 until set.
     */
    private int taskIndex;

    private List<RAPDU> rapduList;
}
