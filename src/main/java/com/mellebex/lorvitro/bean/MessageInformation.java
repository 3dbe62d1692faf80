/*
 * One message entry made of an identifier, a title, content, an icon, a date and a read flag, each
 * a String on top of BaseMessageInfo. The setters overwrite values without checks, and toString
 * lists the fields starting with messageID.
 */
package com.mellebex.lorvitro.bean;

import com.mellebex.lorvitro.tsm.BaseMessageInfo;

public class MessageInformation extends BaseMessageInfo {

	/**
	 * This field is capitalised and is assigned by setDate without "this.", and its format is
	 * whatever text the caller supplies.
	 */
	private String Date;
	/**
	 * The read state is a String rather than a boolean, so callers compare its text and must
	 * handle null for a message whose flag was never set.
	 */
	private String isRead;
	private String messageContent;
	private String messageID;
	private String messageIcon;
	private String messageTitle;

	public String getDate() {
		return Date;
	}

	public String getIsRead() {
		return isRead;
	}

	public String getMessageContent() {
		return messageContent;
	}

	public String getMessageID() {
		return messageID;
	}

	public String getMessageIcon() {
		return messageIcon;
	}

	public String getMessageTitle() {
		return messageTitle;
	}

	public void setDate(String date) {
		Date = date;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}

	public void setMessageID(String messageID) {
		this.messageID = messageID;
	}

	public void setMessageIcon(String messageIcon) {
		this.messageIcon = messageIcon;
	}

	public void setMessageTitle(String messageTitle) {
		this.messageTitle = messageTitle;
	}

	@Override
	public String toString() {
		return "MessageInformation [messageID=" + messageID
				+ ", messageTitle=" + messageTitle + ", messageContent="
				+ messageContent + ", isRead=" + isRead + ", Date=" + Date
				+ ", messageIcon=" + messageIcon + "]";
	}

}
