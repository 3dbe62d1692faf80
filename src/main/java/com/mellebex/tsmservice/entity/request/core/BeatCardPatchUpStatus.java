/*
 * Carries a single onLineTN string through a plain getter and setter.
 */
package com.mellebex.tsmservice.entity.request.core;

public class BeatCardPatchUpStatus {
	private String onLineTN;

	public String getOnLineTN() {
		return onLineTN;
	}

	public void setOnLineTN(String onLineTN) {
		this.onLineTN = onLineTN;
	}
}
