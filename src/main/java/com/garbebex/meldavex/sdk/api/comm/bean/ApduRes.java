package com.garbebex.meldavex.sdk.api.comm.bean;

import java.util.List;

/**
 * APDU返回接口对应的封装类
 */
public class ApduRes extends CmdRes {

	/**
	 * MeldavexApduApiImpl sets this only on success, to a one-element list; otherwise it stays
	 * null.
	 */
	private List<String> apduResps;

	public List<String> getApduResps() {
		return apduResps;
	}

	public void setApduResps(List<String> apduResps) {
		this.apduResps = apduResps;
	}

}
