/*
 * Carries an old password and its type string. Both fields have package access, so classes in this
 * package can read them without the getters.
 */
package com.mellebex.tsmservice.entity.request.user;

public class CheckOldPasswordReq {

	String oldPassWord;
	String passWordType;
	
	public String getOldPassWord() {
		return oldPassWord;
	}
	public void setOldPassWord(String oldPassWord) {
		this.oldPassWord = oldPassWord;
	}
	public String getPassWordType() {
		return passWordType;
	}
	public void setPassWordType(String passWordType) {
		this.passWordType = passWordType;
	}
	
	
}
