/*
 * Device record mapped by the xUtils annotations to table t_device_info, with pamId as its key
 * column; it also keeps a checked flag, an address, raw scan bytes and a text record. Equality
 * depends on pamId alone, so list lookups such as contains match devices by that identifier.
 */
package com.mellebex.lorvitro.bean;

import java.io.Serializable;
import java.util.Arrays;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "t_device_info")
public class DeviceInfo implements Serializable {
	@Column(isId = true, name = "pamId")
	private String pamId;
	@Column(name = "name")
	private String name;
	@Column(name = "isChecked")
	private boolean isChecked;
	@Column(name = "address")
	private String address;
	/**
	 * The setter stores the caller's array reference and the getter returns it, so edits made
	 * outside change this record; toString prints the bytes with Arrays.toString.
	 */
	@Column(name = "scanRecord")
	private byte[] scanRecord;
	@Column(name = "record")
	private String record;
	
	//按设备的唯一标识pamId判断是否相同
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof DeviceInfo) {
			DeviceInfo info = (DeviceInfo) obj;
			// A null pamId makes this object unequal to every DeviceInfo; otherwise two objects
			// whose pamId is "A1" are equal even when their names and addresses differ.
			return pamId == null ? false : pamId.equals(info.pamId);
		}
		// An argument that is not a DeviceInfo, including null, falls back to Object identity,
		// which returns false.
		return super.equals(obj);
	}

	public String getAddress() {
		return address;
	}

	public String getName() {
		return name;
	}

	public String getPamId() {
		return pamId;
	}

	public String getRecord() {
		return record;
	}

	public byte[] getScanRecord() {
		return scanRecord;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPamId(String pamId) {
		this.pamId = pamId;
	}

	public void setRecord(String record) {
		this.record = record;
	}

	public void setScanRecord(byte[] scanRecord) {
		this.scanRecord = scanRecord;
	}

	@Override
	public String toString() {
		return "DeviceBean [pamId=" + pamId + ", name="
				+ name + ", isChecked=" + isChecked + ", address=" + address
				+ ", scanRecord=" + Arrays.toString(scanRecord) + ", record="
				+ record + "]";
	}
}
