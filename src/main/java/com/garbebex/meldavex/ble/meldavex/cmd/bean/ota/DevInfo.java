/*
 * Holds the four text fields parsed from a device-info reply (model, firmware, serial, hardware),
 * each exposed both as a public field and through a getter and setter.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean.ota;

public class DevInfo {

	/**
	 * The command that built this object; nothing here reads it.
	 */
	final OtaDevInfoCmd owner;
	public String model;
    public String firmware;
    public String serial;
    public String hardware;

    public DevInfo(OtaDevInfoCmd owner) {
    	this.owner = owner;
    }



	public String getModel() {
		return model;
	}



	public void setModel(String model) {
		this.model = model;
	}



	public String getFirmware() {
		return firmware;
	}



	public void setFirmware(String firmware) {
		this.firmware = firmware;
	}



	public String getSerial() {
		return serial;
	}



	public void setSerial(String serial) {
		this.serial = serial;
	}



	public String getHardware() {
		return hardware;
	}



	public void setHardware(String hardware) {
		this.hardware = hardware;
	}
}
