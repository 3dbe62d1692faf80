/*
 * A read-only holder of one image URL: with no setter, the value stays null unless it is set by
 * name during parsing.
 */
package com.mellebex.lorvitro.tsm.bean;

import java.io.Serializable;

/**
 * 广告信息(38)应答里的一幅轮播图（节点bannerInfomation）。
 * 字段名即报文的节点名（XmlParserUtil.parseXml2List按名填入）。
 */
public class Banner implements Serializable {

	private static final long serialVersionUID = 1L;

	private String bannerImgeDownloadURL;

	public String getBannerImgeDownloadURL() {
		return bannerImgeDownloadURL;
	}
}
