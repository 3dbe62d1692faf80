/*
 * Request for an over-the-air loading step. It carries the card number, applet AID and online
 * transaction number, the RAPDU replies with their result and task index, a card type and a user
 * order type. It extends BaseReqBean and only stores what callers set.
 */
package com.mellebex.tsmservice.entity.request.core;

import com.mellebex.common.entity.BaseReqBean;
import com.mellebex.tsmservice.entity.RAPDU;

import java.util.List;

public class OtaLoading extends BaseReqBean {
	private String cardNum;
	private String appletAid;
	private String onLineTN;
	/**
	 * rapduList is exposed as getRAPDUList/setRAPDUList. The setter keeps the given list
	 * reference.
	 */
	private List<RAPDU> rapduList;
	/**
	 * result and taskIndex are boxed Integers and are null until set.
	 */
	private Integer result;
	private Integer taskIndex;
	/**
	 * cardType is a primitive int, so it is 0 until setCardType runs. It is written only through
	 * that setter.
	 */
	private int cardType;


	/**
	 * Boxed Integer, so null means no user order type was set.
	 */
	private Integer userOrderType;


	public Integer getUserOrderType() {
		return userOrderType;
	}

	public void setUserOrderType(Integer userOrderType) {
		this.userOrderType = userOrderType;
	}

	public Integer getTaskIndex() {
		return taskIndex;
	}

	public void setTaskIndex(Integer taskIndex) {
		this.taskIndex = taskIndex;
	}

	public String getOnLineTN() {
		return onLineTN;
	}

	public void setOnLineTN(String onLineTN) {
		this.onLineTN = onLineTN;
	}

	public String getCardNum() {
		return cardNum;
	}

	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}

	public String getAppletAid() {
		return appletAid;
	}

	public void setAppletAid(String appletAid) {
		this.appletAid = appletAid;
	}

	public List<RAPDU> getRAPDUList() {
		return rapduList;
	}

	public void setRAPDUList(List<RAPDU> rAPDUList) {
		this.rapduList = rAPDUList;
	}

	public Integer getResult() {
		return result;
	}

	public void setResult(Integer result) {
		this.result = result;
	}

	public void setCardType(int cardType){
		this.cardType = cardType;
	}
}
