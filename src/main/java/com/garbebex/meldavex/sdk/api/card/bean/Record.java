/*
 * One card transaction held as three strings (type, time and money), built by a card model's
 * parseRecordToSDK and carried in RecordRes; toString prints all three.
 */
package com.garbebex.meldavex.sdk.api.card.bean;

public class Record {

	private String type;
	
	private String time;

	private String money;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	@Override
	public String toString() {
		return "Record [time=" + time + ", type=" + type + ", money=" + money
				+ "]";
	}

}
