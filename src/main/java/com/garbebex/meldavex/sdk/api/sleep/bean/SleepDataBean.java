/*
 * A command result (it extends CmdRes) that carries one sleep record: the raw packet bytes, a type
 * code, deep, light and total sleep durations, a start Date and a list of SleepDetailBean
 * segments. The bean does no parsing or checking of its own, so the three durations are stored as
 * given and nothing keeps them consistent with each other.
 */
package com.garbebex.meldavex.sdk.api.sleep.bean;

import com.garbebex.meldavex.sdk.api.comm.bean.CmdRes;
import com.garbebex.meldavex.util.HexCodec;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** 
* @ClassName: SleepDataBean 
* @Description: 睡眠数据
*/
public class SleepDataBean extends CmdRes{
	/** 
	 * @Fields startMinutes: 入睡分钟数
	 */ 
	private Date  startMinutes;
	/** 
	 * @Fields rawData: 原始数据包
	 */ 
	private byte[] rawData;
	/** 
	 * @Fields type: 睡眠类型
	 */ 
	private int type;
	/** 
	 * @Fields sleepTimeDeep: 深睡时长分钟数
	 */ 
	private int sleepTimeDeep;
	/** 
	 * @Fields sleepTimeLight: 浅睡时长分钟数
	 */ 
	private int sleepTimeLight;
	/** 
	 * @Fields sleepTimeTotal: 睡眠总时长分钟数
	 */ 
	private int sleepTimeTotal;
	/** 
	 * @Fields detailList: 入睡日睡眠详细信息
	 */ 
	private List<SleepDetailBean> detailList = new ArrayList<SleepDetailBean>();
	
	/**
	 * Despite its name, startMinutes holds a Date, not a count of minutes.
	 */
	public Date getStartMinutes() {
		return startMinutes;
	}
	public void setStartMinutes(Date startMinutes) {
		this.startMinutes = startMinutes;
	}
	public byte[] getRawData() {
		return rawData;
	}
	public void setRawData(byte[] rawData) {
		this.rawData = rawData;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	/**
	 * The snake_case accessor names map onto the camelCase fields; callers must use these names,
	 * because no getSleepTimeDeep style accessors exist.
	 */
	public int getSleep_time_deep() {
		return sleepTimeDeep;
	}
	public void setSleep_time_deep(int sleepTimeDeep) {
		this.sleepTimeDeep = sleepTimeDeep;
	} 
	public int getSleep_time_light() {
		return sleepTimeLight;
	}
	public void setSleep_time_light(int sleepTimeLight) {
		this.sleepTimeLight = sleepTimeLight;
	}
	public int getSleep_time_total() {
		return sleepTimeTotal;
	}
	public void setSleep_time_total(int sleepTimeTotal) {
		this.sleepTimeTotal = sleepTimeTotal;
	}
	public List<SleepDetailBean> getDetailList() {
		return detailList;
	}
	/**
	 * Replaces the list reference outright, so passing null here makes getDetailList return null,
	 * whereas a new bean starts with an empty list.
	 */
	public void setDetailList(List<SleepDetailBean> detailList) {
		this.detailList = detailList;
	}
	@Override
	public String toString() {
		// The raw bytes are printed through HexCodec.toHexString, and each detail segment through
		// its own toString via the list's toString.
		return "SleepDataBean [startMinutes=" + startMinutes + ", rawData="
				+ HexCodec.toHexString(rawData)
				+ ", type=" + type + ", sleep_time_deep=" + sleepTimeDeep
				+ ", sleep_time_light=" + sleepTimeLight + ", sleep_time_total="
				+ sleepTimeTotal + ", detailList=" + detailList + "]";
	}
	
}
