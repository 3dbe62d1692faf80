/*
 * One sleep segment with a start Date, an end Date and an int deep flag; SleepDataBean keeps a
 * list of these, and values are stored without checking that the end follows the start.
 */
package com.garbebex.meldavex.sdk.api.sleep.bean;

import java.util.Date;

/** 
* @ClassName: SleepDetailBean 
* @Description: 睡眠详细信息
*/
public class SleepDetailBean {
	
	/** 
	 * @Fields sleepStartMinutes: 入睡时间
	 */ 
	private Date sleepStartMinutes;
	/** 
	 * @Fields sleepEndMinutes: 出睡时间
	 */ 
	private Date sleepEndMinutes;
	/** 
	 * @Fields deep: 深浅睡
	 */ 
	private int deep;
	
	public Date getSleepStartMinutes() {
		return sleepStartMinutes;
	}
	public void setSleepStartMinutes(Date sleepStartMinutes) {
		this.sleepStartMinutes = sleepStartMinutes;
	}
	public Date getSleepEndMinutes() {
		return sleepEndMinutes;
	}
	public void setSleepEndMinutes(Date sleepEndMinutes) {
		this.sleepEndMinutes = sleepEndMinutes;
	}
	/**
	 * Any int is accepted; the code defines no set of allowed deep values.
	 */
	public int getDeep() {
		return deep;
	}
	public void setDeep(int deep) {
		this.deep = deep;
	}
	@Override
	public String toString() {
		return "SleepDetailBean [sleepStartMinutes=" + sleepStartMinutes
				+ ", sleepEndMinutes=" + sleepEndMinutes + ", deep=" + deep
				+ "]";
	}
	
	
}
