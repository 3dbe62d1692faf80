/*
 * Holds one alarm as plain fields: an int enabled flag, hour, minute and a repeat-mode byte. It
 * has getters, setters and a toString that prints all four. Nothing here checks ranges, so callers
 * must supply valid hours, minutes and flag values.
 */
package com.garbebex.meldavex.sdk.api.comm.bean;

public class AlarmBean {
	private int enabled;
	private int hours;
	private int minutes;
	private byte repeatMode;	// 重复方式
	public int getEnabled() {
		return enabled;
	}
	public void setEnabled(int enabled) {
		this.enabled = enabled;
	}
	public int getHours() {
		return hours;
	}
	public void setHours(int hours) {
		this.hours = hours;
	}
	public int getMinutes() {
		return minutes;
	}
	public void setMinutes(int minutes) {
		this.minutes = minutes;
	}
	public byte getRepeatMode() {
		return repeatMode;
	}
	public void setRepeatMode(byte repeatMode) {
		this.repeatMode = repeatMode;
	}
	
	
	@Override
	public String toString() {
		return "AlarmBean [enabled=" + enabled + ", hours=" + hours + ", minutes=" + minutes + ", repeatMode="
				+ repeatMode + "]";
	}


}
