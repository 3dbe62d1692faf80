/*
 * Adds an integer quota to the result code inherited from CmdRes.
 */
package com.garbebex.meldavex.sdk.api.comm.bean;

public class BalanceThresholdResp extends CmdRes {

 	private int quota;

	public int getQuota() {
		return quota;
	}

	public void setQuota(int quota) {
		this.quota = quota;
	}

}
