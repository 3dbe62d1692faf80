/*
 * Plain holder with getters and setters for one prompt row: an icon resource, its text and an int
 * id.
 */
package com.mellebex.lorvitro.bean;

/**
 * 已添加页面的一条提示（登录、绑定设备）：图标、文字与标识（0登录，1绑定设备）。
 */
public class AddAlertBean {
	private int img;
	private String tv;
	private int id;

	public int getImg() {
		return img;
	}

	public void setImg(int img) {
		this.img = img;
	}

	public String getTv() {
		return tv;
	}

	public void setTv(String tv) {
		this.tv = tv;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
