/*
 * Record query result: the CmdRes status code plus the parsed Record list, which is left null
 * unless the query succeeded.
 */
package com.garbebex.meldavex.sdk.api.card.bean;

import com.garbebex.meldavex.sdk.api.comm.bean.CmdRes;

import java.util.List;

public class RecordRes extends CmdRes {
	
	private List<Record> recordList;

	public List<Record> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<Record> recordList) {
		this.recordList = recordList;
	}
	

}
