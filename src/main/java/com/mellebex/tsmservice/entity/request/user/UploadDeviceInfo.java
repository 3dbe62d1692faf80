/*
 * Flat holder of device details: thirteen string fields, each with a getter and setter that store
 * and return the value unchanged. It extends nothing and checks nothing, so any field left unset
 * stays null.
 */
package com.mellebex.tsmservice.entity.request.user;

public class UploadDeviceInfo {
	private String dt;// 设备类型
	private String sv;// 系统版本
	private String di;// 设备ID
	private String cn;// 渠道
	private String imei;
	private String imsi;
	private String ma;// MAC地址
	private String st;//系统类型
	/**
	 * si, td and ud carry no description in this class; like the rest they are opaque strings
	 * passed through as set.
	 */
	private String si;
	private String td;
	private String ud;
	/**
	 * Coordinates are strings, so no numeric parsing or range check happens here.
	 */
	private String lo; // 经度
	private String la; // 纬度
	public String getDt() {
		return dt;
	}
	public void setDt(String dt) {
		this.dt = dt;
	}
	public String getSv() {
		return sv;
	}
	public void setSv(String sv) {
		this.sv = sv;
	}
	public String getDi() {
		return di;
	}
	public void setDi(String di) {
		this.di = di;
	}
	public String getCn() {
		return cn;
	}
	public void setCn(String cn) {
		this.cn = cn;
	}
	public String getImei() {
		return imei;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public String getImsi() {
		return imsi;
	}
	public void setImsi(String imsi) {
		this.imsi = imsi;
	}
	public String getMa() {
		return ma;
	}
	public void setMa(String ma) {
		this.ma = ma;
	}
	public String getSt() {
		return st;
	}
	public void setSt(String st) {
		this.st = st;
	}
	public String getSi() {
		return si;
	}
	public void setSi(String si) {
		this.si = si;
	}
	public String getTd() {
		return td;
	}
	public void setTd(String td) {
		this.td = td;
	}
	public String getUd() {
		return ud;
	}
	public void setUd(String ud) {
		this.ud = ud;
	}
	public String getLo() {
		return lo;
	}
	public void setLo(String lo) {
		this.lo = lo;
	}
	public String getLa() {
		return la;
	}
	public void setLa(String la) {
		this.la = la;
	}
	

}
