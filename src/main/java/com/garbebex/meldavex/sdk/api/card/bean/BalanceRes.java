/*
 * Balance query result: the CmdRes status code plus the balance string, set only on success.
 */
package com.garbebex.meldavex.sdk.api.card.bean;

import com.garbebex.meldavex.sdk.api.comm.bean.CmdRes;

public class BalanceRes extends CmdRes {

	private String balance;

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

}
