/*
 * Request holder for downloading offline purchase data: card number, trade status, time and amount
 * as strings, a list of CAPDU commands, a task index and a finish flag. Every field except the
 * constant is public, so it can also be set without the setters.
 */
package com.mellebex.tsmservice.entity.request.core;

import com.mellebex.tsmservice.entity.CAPDU;

import java.util.List;

/**
 * 离线签购数据下载请求封装类
 *
 */
public class IncompleteCutpayInfo {
    
    public String cardNo;
    
    public String tradeStatus;
    
    public String tradeTime;
    
    public String tradeAmount;
    
    public List<CAPDU> capduList;
    
    /**
     * taskIndex is a primitive int, so it defaults to 0 and can never be null.
     */
    public int taskIndex;
    
    /**
     * isFinish compares finishFlag against this value. It is an instance constant of 0, not a
     * static one.
     */
    private final int FLAG_FINISH_DONE=0;
    
    /**
     * finishFlag defaults to 0, which equals FLAG_FINISH_DONE, so a new object reports isFinish()
     * true until a non-zero flag is set.
     */
    public int finishFlag;

	public int getTaskIndex() {
		return taskIndex;
	}

	public void setTaskIndex(int taskIndex) {
		this.taskIndex = taskIndex;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getTradeStatus() {
		return tradeStatus;
	}

	public void setTradeStatus(String tradeStatus) {
		this.tradeStatus = tradeStatus;
	}

	public String getTradeTime() {
		return tradeTime;
	}

	public void setTradeTime(String tradeTime) {
		this.tradeTime = tradeTime;
	}

	public String getTradeAmount() {
		return tradeAmount;
	}

	public void setTradeAmount(String tradeAmount) {
		this.tradeAmount = tradeAmount;
	}

	public List<CAPDU> getCapduList() {
		return capduList;
	}

	public void setCapduList(List<CAPDU> capduList) {
		this.capduList = capduList;
	}

	public int getFinishFlag() {
		return finishFlag;
	}

	public void setFinishFlag(int finishFlag) {
		this.finishFlag = finishFlag;
	}
	
	/**
	 * True only when finishFlag is exactly 0. For example, finishFlag 0 gives true, and 1 or -1
	 * gives false.
	 */
	public boolean isFinish(){
		return finishFlag==FLAG_FINISH_DONE;
	}
}
