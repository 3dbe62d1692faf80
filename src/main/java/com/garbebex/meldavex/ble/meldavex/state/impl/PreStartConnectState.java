/*
 * A connect state that inherits StartConnectState but overrides handle to only post
 * BleConnectingEvent. It does not connect and sets no new state, so the machine stays here until
 * something else changes it.
 */
package com.garbebex.meldavex.ble.meldavex.state.impl;

import com.garbebex.meldavex.ble.meldavex.MeldavexBleComm;
import com.garbebex.meldavex.ble.meldavex.bean.MeldavexDevice;
import com.garbebex.meldavex.eventbus.ble.BleConnectingEvent;

import de.greenrobot.event.EventBus;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PreStartConnectState extends StartConnectState {
	private static final Logger logger2 = LoggerFactory.getLogger(PreStartConnectState.class.getSimpleName());

	@Override
	public void handle(MeldavexBleComm stateContext, MeldavexDevice device) {
		logger2.info("PreStartConnectState handle, do nothing!");
		EventBus.getDefault().post(new BleConnectingEvent());
	}

	@Override
	public String tag() {
		return "PreStartConnectState";
	}

}
