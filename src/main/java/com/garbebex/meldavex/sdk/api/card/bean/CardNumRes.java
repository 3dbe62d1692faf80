/*
 * Card number query result: the CmdRes status code plus the card number, set only on success.
 */
package com.garbebex.meldavex.sdk.api.card.bean;

import com.garbebex.meldavex.sdk.api.comm.bean.CmdRes;

public class CardNumRes extends CmdRes{

	private String cardNum;

	public String getCardNum() {
		return cardNum;
	}

	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}
	
}
