package com.garbebex.meldavex.sdk.api.comm.bean;

import java.util.List;

/**
 * Adds a list of step records to the inherited result code.
 */
public class PedoRes extends CmdRes {

 	/**
 	 * This has no initializer, so it is null until the setter is called.
 	 */
 	private List<PedoData> pedoInfos;

	public List<PedoData> getPedoInfos() {
		return pedoInfos;
	}

	public void setPedoInfos(List<PedoData> pedoInfos) {
		this.pedoInfos = pedoInfos;
	}
}
