/*
 * Holds one event entry, made of an identifier, a title, body text, an icon reference and a date,
 * all as Strings on top of BaseMessageInfo. The accessors store and return values unchanged, and
 * toString prints them in a fixed order that starts with hotEventsID.
 */
package com.mellebex.lorvitro.bean;

import com.mellebex.lorvitro.tsm.BaseMessageInfo;

public class HotEvent extends BaseMessageInfo {
	/**
	 * The field named Date holds text, not a date object, and setDate assigns it without "this."
	 * because the parameter is the lower-case date.
	 */
	private String Date;
	private String hotEventsID;
	private String hotEventsIcon;
	private String hotEventsInfo;
	private String hotEventsTitle;

	public String getDate() {
		return Date;
	}

	public String getHotEventsID() {
		return hotEventsID;
	}

	public String getHotEventsIcon() {
		return hotEventsIcon;
	}

	public String getHotEventsInfo() {
		return hotEventsInfo;
	}

	public String getHotEventsTitle() {
		return hotEventsTitle;
	}

	public void setDate(String date) {
		Date = date;
	}

	public void setHotEventsID(String hotEventsID) {
		this.hotEventsID = hotEventsID;
	}

	public void setHotEventsIcon(String hotEventsIcon) {
		this.hotEventsIcon = hotEventsIcon;
	}

	public void setHotEventsInfo(String hotEventsInfo) {
		this.hotEventsInfo = hotEventsInfo;
	}

	public void setHotEventsTitle(String hotEventsTitle) {
		this.hotEventsTitle = hotEventsTitle;
	}

	@Override
	public String toString() {
		return "HotEvent [hotEventsID=" + hotEventsID + ", hotEventsTitle="
				+ hotEventsTitle + ", hotEventsInfo=" + hotEventsInfo
				+ ", Date=" + Date + ", hotEventsIcon=" + hotEventsIcon + "]";
	}
	
}
