/*
 * Starts a BLE connection. handle resets the speed status and refuses to connect when the init
 * command from MeldavexBleComm is empty: it switches to ManualDisConnectState and posts
 * KeyGenErrorEvent. Otherwise it calls connectBle, posts BleConnectingEvent, and picks
 * ConnectingState for paired devices or ConnectingNoRetryState. StartConnKeepTime is an
 * independent static four-second window.
 */
package com.garbebex.meldavex.ble.meldavex.state.impl;

import android.os.SystemClock;

import com.garbebex.meldavex.ble.meldavex.MeldavexBleComm;
import com.garbebex.meldavex.ble.meldavex.bean.MeldavexDevice;
import com.garbebex.meldavex.eventbus.ble.BleConnectingEvent;
import com.garbebex.meldavex.eventbus.ble.KeyGenErrorEvent;

import de.greenrobot.event.EventBus;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StartConnectState extends AbsBleConnState {
	private static final Logger logger = LoggerFactory.getLogger(StartConnectState.class.getSimpleName());

	@Override
	public void handle(MeldavexBleComm stateContext, MeldavexDevice device) {
		device.getSpeedStatus().resetSpeedStatus();
		
		if (ArrayUtils.isEmpty(MeldavexBleComm.getInitCmd())) {
			logger.warn("key is null, cannot connect!");
			stateContext.setConnState(new ManualDisConnectState());
			EventBus.getDefault().post(new KeyGenErrorEvent());
			return;
		}

		stateContext.connectBle();

		EventBus.getDefault().post(new BleConnectingEvent());

		if (device.isPaired()) {
			// 自动重连
			stateContext.setConnState(new ConnectingState());
		} else {
			stateContext.setConnState(new ConnectingNoRetryState());
		}

	}

	@Override
	public String tag() {
		return "StartConnectState";
	}

	public static class StartConnKeepTime {
		private static long lastCheckTime ;
		private static final Object lock = new Object();
		private static final int keepTimeMillis = 4000;
		private static long remainingTime = 0;

		public static long getTimeForUsing() {
			return remainingTime;
		}

		/**
		 * Returns true while less than 4000 ms have passed since the last false result and stores
		 * the time left for getTimeForUsing. Example: the window opened at 10000 ms and now is
		 * 11500, so it returns true with 2500 left. At 14000 or later it returns false and starts
		 * a new window.
		 */
		public static boolean isKeeping() {
			synchronized (lock) {

				/*
				 * android.os.SystemClock.elapsedRealtime() Returns
				 * milliseconds since boot, including time spent in sleep.
				 */
				final long newCheckTime = SystemClock.elapsedRealtime();

				final long diffTime = newCheckTime - lastCheckTime;

				if (diffTime < keepTimeMillis) {
					remainingTime = keepTimeMillis - diffTime;
					return true;
				} else {
					lastCheckTime = newCheckTime;
					return false;
				}
			}
		}

	}

}
