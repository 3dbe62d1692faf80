/*
 * Implements CrbLorvitroReader with inert methods that return null or false or do nothing; only
 * open and reopen have logic, polling openStatus after calling the empty bindService.
 */
package com.mellebex.lorvitro.devices;

import com.lorvitro.se.ConnectCallback;
import com.lorvitro.se.LorvitroReader.BindType;

public class NoBleDeviceReader implements CrbLorvitroReader {
	/**
	 * -6 marks no result yet: open keeps polling while it holds this value, and 0 counts as
	 * success.
	 */
	private int openStatus  = - 6;

	@Override
	public byte[] powerOn(long timeout) {
		return null;
	}

	@Override
	public boolean powerOff() {
		return false;
	}

	@Override
	public boolean isPowerOn() {
		return false;
	}

	@Override
	public byte[] exchangeWithData(byte[] data, long timeout) {
		return null;
	}

	@Override
	public byte[] open(String bluetoothName, long timeout, byte[] seid) {
		bindService();
		// Polls every 100 ms until openStatus leaves -6; an interrupt is only logged and the wait
		// continues.
		while(openStatus == -6){
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		// A non-null three-byte array signals success to callers such as reopen, which tests only
		// for null.
		return (openStatus == 0)?new byte[3]:null;
		
	}

	@Override
	public boolean reopen(long timeout) {
		if(null != open("", timeout, null)){
			return true;
		}
		return false;
	}

	@Override
	public void close() {

	}

	@Override
	public byte[] getDeviceId() {
		return null;
	}

	@Override
	public boolean bind(BindType type, String bindKey, String AIC) {
		return false;
	}

	@Override
	public boolean deleteDevice(String b) {
		return false;
	}

	@Override
	public String deviceCompanyName() {
		return null;
	}

	@Override
	public String getDeviceVersion() {
		return null;
	}

	@Override
	public String getAPIVersion() {
		return null;
	}

	@Override
	public String crbTransmitApdu(String string) {
		return null;
	}
	
	@Override
	public void registerConnectCallback(ConnectCallback connectCallback) {
		
	}

	public void bindService(){
		
	}
}
