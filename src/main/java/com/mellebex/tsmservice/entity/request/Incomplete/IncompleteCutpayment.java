/*
 * Request that completes a pending deduction. It echoes the card number, trade serial and amount
 * from the pending-completion query. It also carries the task index from the phone deduction call,
 * the command results and a finish flag. Fields are public and also exposed through accessors.
 */
package com.mellebex.tsmservice.entity.request.Incomplete;

import com.mellebex.tsmservice.entity.RAPDU;

import java.io.Serializable;
import java.util.List;

public class IncompleteCutpayment implements Serializable {
	
	/**
	 * An int that stays 0 unless copied in from the phone deduction response, so it must be set
	 * before sending.
	 */
	public int taskIndex;//内存表的交易索引，值从手机扣款接口获取
	public String cardNo;//待完成交易接口返回的卡号
	public String cardTradeNo;//待完成交易接口返回的流水号
	/**
	 * Held as a long, matching the amount type used in IncompleteConfirm.
	 */
	public long tradeAmount;//待完成交易接口返回的待完成的交易金额
	public List<RAPDU> rapduList;//相应条数的指令执行结果
	public String finishFlag;//推送返回 notNeedToComplete：不需要完成后续流程。retry：需重试调用待完成交易接口
	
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
	public String getCardTradeNo() {
		return cardTradeNo;
	}
	public void setCardTradeNo(String cardTradeNo) {
		this.cardTradeNo = cardTradeNo;
	}
	public long getTradeAmount() {
		return tradeAmount;
	}
	public void setTradeAmount(long tradeAmount) {
		this.tradeAmount = tradeAmount;
	}
	public List<RAPDU> getRapduList() {
		return rapduList;
	}
	public void setRapduList(List<RAPDU> rapduList) {
		this.rapduList = rapduList;
	}
	public String getFinishFlag() {
		return finishFlag;
	}
	public void setFinishFlag(String finishFlag) {
		this.finishFlag = finishFlag;
	}
	

}
