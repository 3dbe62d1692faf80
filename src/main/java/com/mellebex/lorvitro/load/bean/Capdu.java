/*
 * Value object with an empty constructor for filling field by field, and a three-argument one that
 * sets index, command text and expected status word together. With the empty constructor, index is
 * 0 and both strings are null.
 */
package com.mellebex.lorvitro.load.bean;

import java.io.Serializable;

/**
 * 发给卡片的一条指令：索引、指令与期望的状态字。
 */
public class Capdu implements Serializable {

	private static final long serialVersionUID = 1L;

	private int index;
	private String capdu;
	private String expSw;

	public Capdu() {
	}

	public Capdu(int index, String capdu, String expSw) {
		this.index = index;
		this.capdu = capdu;
		this.expSw = expSw;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getCapdu() {
		return capdu;
	}

	public void setCapdu(String capdu) {
		this.capdu = capdu;
	}

	public String getExpSw() {
		return expSw;
	}

	public void setExpSw(String expSw) {
		this.expSw = expSw;
	}

	@Override
	public String toString() {
		return "Capdu [index=" + index + ", capdu=" + capdu + ", expSw=" + expSw + "]";
	}
}
