/*
 * Serializable value object that pairs a card's response data and status word with the index of
 * the command it answers. The no-arg constructor and setters allow filling field by field, and the
 * three-argument constructor builds it in one step.
 */
package com.mellebex.lorvitro.load.bean;

import java.io.Serializable;

/**
 * 卡片对一条指令的应答：指令索引、应答数据与状态字。
 */
public class Rapdu implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Links this response back to the command it answers.
	 */
	private int index;
	private String rapdu;
	private String sw;

	public Rapdu() {
	}

	public Rapdu(int index, String rapdu, String sw) {
		this.index = index;
		this.rapdu = rapdu;
		this.sw = sw;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getRapdu() {
		return rapdu;
	}

	public void setRapdu(String rapdu) {
		this.rapdu = rapdu;
	}

	public String getSw() {
		return sw;
	}

	public void setSw(String sw) {
		this.sw = sw;
	}

	@Override
	public String toString() {
		return "Rapdu [index=" + index + ", rapdu=" + rapdu + ", sw=" + sw + "]";
	}
}
