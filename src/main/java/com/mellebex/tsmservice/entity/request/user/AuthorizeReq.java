/*
 * Holds one business-type string; toString prints it quoted, as
 * AuthorizeReq{authorizeBizType='x'}, and a null value as 'null'.
 */
package com.mellebex.tsmservice.entity.request.user;

public class AuthorizeReq {
	private String  authorizeBizType;

	public String getAuthorizeBizType() {
		return authorizeBizType;
	}

	public void setAuthorizeBizType(String authorizeBizType) {
		this.authorizeBizType = authorizeBizType;
	}

	@Override
	public String toString() {
		return "AuthorizeReq{" +
				"authorizeBizType='" + authorizeBizType + '\'' +
				'}';
	}
}
