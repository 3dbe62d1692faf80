/*
 * Carries the session identifier from the login reply, next to the operation result inherited from
 * BaseMessageInfo; the field has no setter and is read only through its getter.
 */
package com.mellebex.lorvitro.tsm.bean;

import com.mellebex.lorvitro.tsm.BaseMessageInfo;

/**
 * 登录(27)的应答：会话号，之后的应用列表等业务带上它（BaseApplication.getSessionID）。
 * 字段名即报文的节点名（XmlParserUtil.parseXml2List按名填入）。
 */
public class LoginInfo extends BaseMessageInfo {

	private static final long serialVersionUID = 1L;

	private String sessionID;

	public String getSessionID() {
		return sessionID;
	}

	/**
	 * Includes the inherited operation result, so one log line shows the session and the result
	 * together.
	 */
	@Override
	public String toString() {
		return "LoginInfo [sessionID=" + sessionID + ", operationResult=" + getOperationResult() + "]";
	}
}
