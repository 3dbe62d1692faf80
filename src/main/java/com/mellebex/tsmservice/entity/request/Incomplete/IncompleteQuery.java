/*
 * Request pairing a task index from the phone deduction call with the card's command results. It
 * uses the same taskIndex meaning as IncompleteCutpayment.
 */
package com.mellebex.tsmservice.entity.request.Incomplete;

import com.mellebex.tsmservice.entity.RAPDU;

import java.io.Serializable;
import java.util.List;

public class IncompleteQuery implements Serializable {
	
	public int taskIndex;//内存表的交易索引，值从手机扣款接口获取
	public List<RAPDU> rapduList;//相应条数的指令执行结果
	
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
	
	
	

}
