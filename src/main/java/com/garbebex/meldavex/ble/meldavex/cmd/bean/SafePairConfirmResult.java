/*
 * Records whether the user confirmed a safe pairing for the owning SafePairCmd; only code in the
 * same package can set the flag.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

/**
 * 安全配对结果返回
 *
 */
public class SafePairConfirmResult {
	final SafePairCmd owner;
	private boolean confirmed; // 用户是否已确认

	public SafePairConfirmResult(SafePairCmd owner) {
		this.owner = owner;
	}

	final void setConfirmed(boolean confirmed) {
		this.confirmed = confirmed;
	}

	public boolean isConfirmed() {
		return confirmed;
	}
}
