/*
 * Stores one user in the xUtils table t_user_info, keeping mdn as the key column and password as a
 * second column, both plain Strings.
 */
package com.mellebex.lorvitro.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 用于存储用户信息的EnityClass
 */

@Table(name = "t_user_info")
public class UserInfo {

	/**
	 * isId makes mdn the identifying column that xUtils uses for this table.
	 */
	@Column(isId = true, name = "mdn")
	private String mdn;

	@Column(name = "password")
	private String password;

	public String getMdn() {
		return mdn;
	}

	public String getPassword() {
		return password;
	}

	public void setMdn(String mdn) {
		this.mdn = mdn;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public String toString() {
		return "UserInfo [mdn=" + mdn + ", password=" + password + "]";
	}

}
