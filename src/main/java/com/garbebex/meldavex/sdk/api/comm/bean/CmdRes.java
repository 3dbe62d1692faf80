/*
 * Holds the integer result code that every response bean extends. SUCCESS is 0 and the error codes
 * are negative. A new object reports ERROR until setRes is called.
 */
package com.garbebex.meldavex.sdk.api.comm.bean;

public class CmdRes {

	public static final int SUCCESS = 0;
	public static final int NOT_SUPPORT_ERROR = -1001;
	public static final int ERROR = -1000;
	public static final int SEND_ERROR = -1002;
	public static final int RESP_TIMEOUT_ERROR = -1003;
	public static final int DEV_CONN_ERROR = -1004;
	private int res = ERROR;	//默认错误

	public int getRes() {
		return res;
	}

	public void setRes(int res) {
		this.res = res;
	}
}
