/*
 * Request that confirms a pending trade. It carries the card number and amount from the
 * pending-confirmation query, one result per executed command, and a finish flag. Fields are
 * public and also have accessors, so either route can change them.
 */
package com.mellebex.tsmservice.entity.request.Incomplete;

import com.mellebex.tsmservice.entity.RAPDU;

import java.io.Serializable;
import java.util.List;

public class IncompleteConfirm implements Serializable {
	
	public String cardNo;//待确认交易接口返回的卡号
	/**
	 * Held as a long, so amounts past the int range fit.
	 */
	public long tradeAmount;//待确认交易接口返回的待确认交易金额
	/**
	 * Each result's index must match its command's index rather than its place in this list.
	 */
	public List<RAPDU> rapduList;//相应条数的指令执行结果，index需要和capdu里面的index一致
	public String finishFlag;//推送返回 notNeedToComplete：不需要完成后续流程。retry：需重试调用待完成交易接口
	public String getCardNo() {
		return cardNo;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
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
