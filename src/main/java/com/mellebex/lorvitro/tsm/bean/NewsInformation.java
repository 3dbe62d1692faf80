/*
 * One class serves both news replies: list items fill the id and name, and newsContent stays null
 * unless a detail reply supplied it.
 */
package com.mellebex.lorvitro.tsm.bean;

import java.io.Serializable;

/**
 * 新闻资讯(36)应答里的一条（节点newsInfomation）；新闻资讯详情(37)的应答带正文newsContent。
 * 字段名即报文的节点名（XmlParserUtil.parseXml2List按名填入）。
 */
public class NewsInformation implements Serializable {

	private static final long serialVersionUID = 1L;

	private String newsID;
	private String newsName;
	private String newsContent;

	public String getNewsID() {
		return newsID;
	}

	public String getNewsName() {
		return newsName;
	}

	public String getNewsContent() {
		return newsContent;
	}
}
