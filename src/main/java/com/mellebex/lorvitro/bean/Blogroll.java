/*
 * Plain holder for one link entry made of a name, a caption name, a brief text, a download URL and
 * an image URL, each stored as given with no validation. Unlike several sibling beans it is not
 * Serializable, and toString lists all five fields by reflection.
 */
package com.mellebex.lorvitro.bean;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;

/**
 * 各种链接的实体类
 */
public class Blogroll {
	private String linkBrief;
	private String linkCapName;
	private String linkDownloadURL;
	/**
	 * The accessor pair keeps this spelling as getLinkImgeDownloadURL and setLinkImgeDownloadURL.
	 */
	private String linkImgeDownloadURL;
	private String linkName;

	public String getLinkBrief() {
		return linkBrief;
	}

	public String getLinkCapName() {
		return linkCapName;
	}

	public String getLinkDownloadURL() {
		return linkDownloadURL;
	}

	public String getLinkImgeDownloadURL() {
		return linkImgeDownloadURL;
	}

	public String getLinkName() {
		return linkName;
	}

	public void setLinkBrief(String linkBrief) {
		this.linkBrief = linkBrief;
	}

	public void setLinkCapName(String linkCapName) {
		this.linkCapName = linkCapName;
	}

	public void setLinkDownloadURL(String linkDownloadURL) {
		this.linkDownloadURL = linkDownloadURL;
	}

	public void setLinkImgeDownloadURL(String linkImgeDownloadURL) {
		this.linkImgeDownloadURL = linkImgeDownloadURL;
	}

	public void setLinkName(String linkName) {
		this.linkName = linkName;
	}

	@Override
	public String toString() {
		return ReflectionToStringBuilder.toString(this);
	}

}
