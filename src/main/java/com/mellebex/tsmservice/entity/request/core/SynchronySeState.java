/*
 * Carries the SE id and model, the RAPDU replies with their result, and a task index for an SE
 * state synchronisation step.
 */
package com.mellebex.tsmservice.entity.request.core;

import com.mellebex.tsmservice.entity.RAPDU;

import java.util.List;

public class SynchronySeState {

	/**
	 * taskIndex and result are boxed Integers, so each is null until set.
	 */
	private Integer taskIndex;
	private Integer result;
	private String seid;
	private String seModel;
	private List<RAPDU> rapduList;

	public String getSeid() {
		return seid;
	}

	public void setSeid(String seid) {
		this.seid = seid;
	}

	public String getSeModel() {
		return seModel;
	}

	public void setSeModel(String seModel) {
		this.seModel = seModel;
	}

	/**
	 * The list accessors are named getRAPDUList/setRAPDUList, not after the field name rapduList.
	 * The setter keeps the given list reference.
	 */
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

	public Integer getTaskIndex() {
		return taskIndex;
	}

	public void setTaskIndex(Integer taskIndex) {
		this.taskIndex = taskIndex;
	}
}
