/*
 * Records the safe-pairing result code string for the owning SafePairSuccCmd. It can be compared
 * with the PAIR_RESULT constants, and only code in the same package can set it.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

/**
 * 安全配对结果返回
 *
 */
public class SafePairSuccResult {
	final SafePairSuccCmd owner;
	public static final String PAIR_RESULT_0000 = "0000";
	public static final String PAIR_RESULT_0001 = "0001";
	public static final String PAIR_RESULT_0002 = "0002";
	private String pairResultCode;

	public SafePairSuccResult(SafePairSuccCmd owner) {
		this.owner = owner;
	}

	final void setPairResultCode(String pairResultCode) {
		this.pairResultCode = pairResultCode;
	}

	public String getPairResultCode() {
		return pairResultCode;
	}
}
