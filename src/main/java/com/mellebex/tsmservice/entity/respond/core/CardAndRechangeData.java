/*
 * Describes one step of a card-issue or top-up exchange: the card number, a finish flag and, when
 * work remains, the next command APDUs with a task index and response flag. Callers check
 * isFinish() to decide whether to run getCAPDUList() and continue.
 */
package com.mellebex.tsmservice.entity.respond.core;

import com.mellebex.tsmservice.entity.CAPDU;

import java.util.List;

public class CardAndRechangeData {

    private String cardNo;  //卡号

    private int finishFlag; //完成标识(0:充值完毕&无待执行任务, 1:有子任务,继续发卡, 2:充值超时,返回error)

    private final int FLAG_FINISH_DONE = 0; //充值完毕

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    /**
     * flag,充值完毕为0,子任务为不等于0;
     * @return  指令完成状态（0:完成，其他:需要继续）
     */
    public int getFinishFlag() {
        return finishFlag;
    }


    private int taskIndex;
    private List<CAPDU> capduList; //待执行指令集列表

    private String rapduRespFlag; //RAPDU响应标识

    private String tradingTime;

    public String getRapduRespFlag() {
        return rapduRespFlag;
    }

    public int getTaskIndex() {
        return taskIndex;
    }

    public List<CAPDU> getCAPDUList(){
        return capduList;
    }

    public String getTradingTime() {
        return tradingTime;
    }

    /**
     * Compares the flag against 0, so flags 1 and 2 both give false. A timeout (2) is therefore
     * not finished, and getFinishFlag is needed to tell it apart from a pending subtask.
     */
    public boolean isFinish(){
        return  finishFlag == FLAG_FINISH_DONE;
    }
}
