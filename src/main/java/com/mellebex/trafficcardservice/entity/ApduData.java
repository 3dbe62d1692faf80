/*
 * Pairs a task index with the CAPDU commands of that task.
 */
package com.mellebex.trafficcardservice.entity;

import com.mellebex.tsmservice.entity.CAPDU;

import java.io.Serializable;
import java.util.List;

/**
 * Fields are public and also have accessors, so both routes touch the same value; serializing
 * needs the list and its CAPDU elements to be serializable.
 */
public class ApduData implements Serializable {


    public int getTaskIndex() {
        return taskIndex;
    }

    public void setTaskIndex(int taskIndex) {
        this.taskIndex = taskIndex;
    }

    /**
     *第多少个任务
     */
    public int taskIndex;

    public List<CAPDU> getCapduList() {
        return capduList;
    }

    public void setCapduList(List<CAPDU> capduList) {
        this.capduList = capduList;
    }

    /**
     * 任务
     */
    public List<CAPDU> capduList;



}
