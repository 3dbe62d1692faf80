/*
 * Carries a fee amount, a description and a free flag, all as Strings, on top of BaseMessageInfo
 * and also declares Serializable itself. toString reports the fields by reflection.
 */
package com.mellebex.lorvitro.bean;

import com.mellebex.lorvitro.tsm.BaseMessageInfo;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;

public class ChargeApply extends BaseMessageInfo implements Serializable {

	private static final long serialVersionUID = 1435126935323273449L;

	/**
	 * This field is capitalised, so setFeeNum assigns it without "this." because its parameter is
	 * the lower-case feeNum.
	 */
	private String FeeNum;
	private String desc;
	private String isFree;

	public String getDesc() {
		return desc;
	}

	public String getFeeNum() {
		return FeeNum;
	}

	public String getIsFree() {
		return isFree;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setFeeNum(String feeNum) {
		FeeNum = feeNum;
	}

	public void setIsFree(String isFree) {
		this.isFree = isFree;
	}

	@Override
	public String toString() {
		return ReflectionToStringBuilder.toString(this);
	}

}
