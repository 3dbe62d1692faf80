/*
 * Runs periodically on MeldavexBleComm's scheduler to repair inconsistent connection states and
 * trigger reconnects. Each run first counts consecutive runs where the device and the state
 * disagree: a device with an Idle or missing state, or no device with a missing or non-Idle state.
 * After three such runs in a row it resets to Idle. With Bluetooth on, it then restarts the
 * connection for states created while Bluetooth was off, disconnects unpaired devices whose state
 * outlived notPairDisConnTime, and reconnects paired ones whose state outlived reConnTime. Idle
 * and connected-success states are left alone.
 */
package com.garbebex.meldavex.ble.meldavex;

import android.bluetooth.BluetoothAdapter;
import android.os.SystemClock;

import com.garbebex.meldavex.ble.meldavex.bean.MeldavexDevice;
import com.garbebex.meldavex.ble.meldavex.state.IBleConnState;
import com.garbebex.meldavex.ble.meldavex.state.impl.AbsBleConnState;
import com.garbebex.meldavex.ble.meldavex.state.impl.IdleState;
import com.garbebex.meldavex.ble.meldavex.state.impl.ManualDisConnectState;
import com.garbebex.meldavex.ble.meldavex.state.impl.StartConnectState;
import com.garbebex.meldavex.util.BluetoothHelper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

//用于定时检测状态, 并处理重连.
public class ReConnWatcher implements Runnable {
	private static final Logger LOG = LoggerFactory.getLogger(ReConnWatcher.class
			.getSimpleName());
	private MeldavexBleComm meldavexComm;

	private IBleConnState connState;

	private MeldavexDevice device;

	private BluetoothAdapter bluetoothAdapter;

	private long lastTime = SystemClock.elapsedRealtime();

	/**
	 * Seeded 5000 ms in the past, so the first run measures a gap of about five seconds, matching
	 * the schedule period.
	 */
	private long prevTime = lastTime - 5000;

	private long elapsed = 0L;

	/**
	 * Counts consecutive inconsistent runs; any consistent run sets it back to 0.
	 */
	private int deadStateCount = 0;

	ReConnWatcher(MeldavexBleComm meldavexComm) {
		this.meldavexComm = meldavexComm;
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	}

	/**
	 * Exceptions from the checks are logged here, because an exception escaping run would cancel
	 * all later executions of a fixed-rate task.
	 */
	@Override
	public void run() {
		LOG.trace("ReConnWatcher is running...");

		lastTime = SystemClock.elapsedRealtime();
		elapsed = lastTime - prevTime;
		prevTime = lastTime;

		try {
			runChecks(); // 开启定时任务的事情
		} catch (Exception e) {
			LOG.trace("ReConnWatcher exp", e);
		}

	}

	private void checkDeadState() {
		LOG.trace("clearDeadState...");

		device = MeldavexBleComm.getActiveDevice();
		connState = meldavexComm.getConnState();

		if (device == null) {
			if (connState == null) {
				LOG.warn("clearDeadState clear dead state for no dev no state!!!");
				deadStateCount++;
				resetIfDead();
			} else {
				if (!(connState instanceof IdleState)) {
					LOG.warn("clearDeadState clear dead state for no dev state not idle!!!");
					deadStateCount++;
					resetIfDead();
				} else {
					deadStateCount = 0;
				}
			}

		} else {
			if (connState == null) {
				LOG.warn("clearDeadState clear dead state for no state!!!");
				deadStateCount++;
				resetIfDead();
			} else {
				if (connState instanceof IdleState) {
					LOG.warn("clearDeadState clear dead state for idle!!!");
					deadStateCount++;
					resetIfDead();
				} else {
					deadStateCount = 0;
				}
			}
		}
	}

	/**
	 * Acts on the third consecutive count (3 > 2) and starts counting again from zero.
	 */
	private void resetIfDead() {
		if (deadStateCount > 2) {
			LOG.warn("resetDead...");
			deadStateCount = 0;
			meldavexComm.resetToIdle();
		}
	}

	private void runChecks() {
		checkDeadState();
		checkReconnTimeout();
	}

	/**
	 * Milliseconds since the stamp set in prepareStateFields; both values use elapsedRealtime, so
	 * wall-clock changes do not affect the result.
	 */
	private long stateDuration(AbsBleConnState bleConnState) {
		long stateInitTime = bleConnState.stateInitTime();
		return SystemClock.elapsedRealtime() - stateInitTime;
	}

	//进行可靠性连接的判断。
	private void checkReconnTimeout() {
		LOG.trace("reConnTimeOut...");

		if (!isBluetoothOpen()) { // 1. 判断蓝牙是否打开
			LOG.info("reConnTimeOut skip for bl not ok!");
			return;
		}

		device = MeldavexBleComm.getActiveDevice();//返回当前的设备信息.
		connState = meldavexComm.getConnState(); //相当获取当前的连接的状态

		if (connState == null || connState instanceof IdleState) {
			LOG.trace("reConnTimeOut state idle.");
			return;
		}
		
		AbsBleConnState absBleConnState = (AbsBleConnState) connState;
		if (absBleConnState.connSuccState()) { // 判断状态是连接成功
			LOG.trace("reConnTimeOut state connSucc.");
			return;
		}

		// 状态创建时蓝牙未打开, 现在蓝牙已打开, 重新连接
		if (!absBleConnState.isBleOpen()) {
			// Sleeps one second on the watcher thread before reconnecting. Because the task runs
			// at a fixed rate and never overlaps itself, this can push the next run later.
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				LOG.warn("reConnTimeOut InterruptedException!");
			}// 延一定时间执行。
			LOG.warn("reConnTimeOut reconn dev for ble ok!!!");
			meldavexComm.setConnState(new StartConnectState());
			return;
		}

		long stateDuration = stateDuration(absBleConnState); // 状态执行时间

		// Unpaired devices are never reconnected here. Past notPairDisConnTime they get
		// ManualDisConnectState, and in either case the check ends.
		if (!absBleConnState.isPaired()) {
			if (stateDuration > absBleConnState.notPairDisConnTime()) {
				LOG.warn("reConnTimeOut disconn not paired dev!!!");
				meldavexComm.setConnState(new ManualDisConnectState());
			}
			return;
		}

		if (stateDuration > absBleConnState.reConnTime()) {
			LOG.warn("reConnTimeOut reconn dev!!!");
			LOG.debug("reConnTimeOut state:{}", absBleConnState.tag());
			meldavexComm.setConnState(new StartConnectState());
		} else {
			LOG.trace("Time short to reConn!");
		}
	}

	/**
	 * Fetches the default adapter again if it was null at construction.
	 */
	private boolean isBluetoothOpen() {
		if (bluetoothAdapter == null) {
			bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			LOG.warn("Reconn check bl bAdapter null!");
		}
		if (BluetoothHelper.isAdapterEnabled(bluetoothAdapter)) {
			LOG.trace("Reconn check bl open.");
			return true;
		}

		LOG.debug("Reconn check bl not open!");
		return false;

	}

}
