/*
 * Routes device connection work either to an installed DevConnAdapter or to the shared
 * MeldavexBleComm, checking devConnHelperAdapter afresh on every call. Without an adapter,
 * switching to fast mode is a serialized two-step handshake. First a manual disconnect runs on a
 * helper thread and the caller waits on disconnCondition; then a reconnect with a speed request
 * runs and the caller waits on fastCondition. The onEventAsync handlers set the shared result
 * flags and wake the waiting thread, and each waiter resets its flag in a finally block so the
 * next round starts from false.
 */
package com.garbebex.meldavex.ble;

import android.os.Looper;

import b.c.b_2;
import b.c.c;

import com.garbebex.device.connect.ShortConnTask;
import com.garbebex.meldavex.DevConnAdapter;
import com.garbebex.meldavex.ble.meldavex.MeldavexBleComm;
import com.garbebex.meldavex.ble.meldavex.bean.MeldavexDevice;
import com.garbebex.meldavex.ble.meldavex.bean.MeldavexProductSupport;
import com.garbebex.meldavex.ble.meldavex.cmd.BaseCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.CmdTransceiver2;
import com.garbebex.meldavex.ble.meldavex.cmd.crypto.CommandChannel;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.SpeedModeCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.SpeedModeResp;
import com.garbebex.meldavex.ble.meldavex.state.impl.ManualDisConnectState;
import com.garbebex.meldavex.eventbus.ble.PairOkEvent;
import com.garbebex.meldavex.util.ConnWaiter;
import com.garbebex.meldavex.util.ThreadPools;
import com.garbebex.meldavex.util.task.TaskRunner;
import com.garbebex.meldavex.eventbus.ble.FastModeDisconn;
import com.garbebex.meldavex.eventbus.ble.FastModeRunning;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import lombok.SneakyThrows;

/**
 * Process-wide connection entry point. While devConnHelperAdapter is set, connect, disconnect,
 * status and fast mode go to it; otherwise they go straight to MeldavexBleComm.
 */
public class MeldavexConnHelper {

	private static final b_2 LOG = c.a(MeldavexConnHelper.class.getSimpleName());

	/**
	 * Static, so toFastMode rounds are serialized for the whole process, not just per instance.
	 */
	private static final Object MODE_LOCK = new Object();

	private MeldavexBleComm bleComm;

	private MeldavexProductSupport productSupport;

	private DevConnAdapter devConnHelperAdapter;

	/**
	 * Lock, condition and flag shared by disconnectForFastMode (the waiter) and the
	 * FastModeDisconn timer task (the signaller).
	 */
	private final Lock disconnLock = new ReentrantLock();
	private final Condition disconnCondition = disconnLock.newCondition();
	private boolean disconnected = false;

	/**
	 * Lock, condition and flag shared by connForFastMode (the waiter) and the FastModeRunning
	 * handler (the signaller).
	 */
	private final Lock fastLock = new ReentrantLock();
	private final Condition fastCondition = fastLock.newCondition();
	private boolean fastModeResult = false;

	/**
	 * Shared by connDevCommon, which waits, and the PairOkEvent handler, which sets it to true and
	 * signals.
	 */
	private final ConnWaiter connWaiter = new ConnWaiter("MeldavexConnCommon");

	/**
	 * Holder idiom: INSTANCE is built on the first getIns call, and JVM class initialization makes
	 * that single construction thread-safe.
	 */
	private static final class SingletonHolder {
		private static final MeldavexConnHelper INSTANCE = new MeldavexConnHelper();
	}

	/**
	 * Runs adapter connect and disconnect calls off the caller's thread.
	 */
	private ExecutorService executor = ThreadPools.getExecutor();

	private MeldavexConnHelper() {
		init2();
		a.a.a.c.a().a(this);
	}

	private void init2() {

		productSupport = new MeldavexProductSupport();

		bleComm = MeldavexBleComm.getInstance();

		LOG.b("meldavexBLEComm init()...; state is {}", bleComm.getConnState().getClass().getSimpleName());

		CmdTransceiver2 cmd = CmdTransceiver2.getInstance();

		// The transceiver gets its own thread, started once because the constructor runs only for
		// the singleton.
		Thread threadCmd = new Thread(cmd);
		threadCmd.start();

	}

	public static MeldavexConnHelper getIns() {
		return SingletonHolder.INSTANCE;
	}

	public boolean connecMeldavexDevice(MeldavexDevice meldavexDevice) {
		return connecMeldavexDevice(meldavexDevice, null);
	}

	/**
	 * SneakyThrows lets a checked exception from task.getBiz().call() propagate without a throws
	 * clause.
	 */
	@SneakyThrows
	public boolean exeShortConnBiz(final ShortConnTask task) {

		LOG.a("bizAfterConn info:{}", task.toString());

		MeldavexDevice meldavexDevice = getMeldavexDevice();
		if (meldavexDevice == null) {
			LOG.c("no MeldavexDevice conn, cannot exeShortConnBiz");
			return false;
		}

		boolean ret = false;
		// Up devices need the adapter, and without one the result stays false. Other devices sleep
		// for the task delay and then run the biz on the calling thread; an interrupted sleep is
		// ignored and the biz still runs.
		if (meldavexDevice.isUpDevice()) {
			if (devConnHelperAdapter != null) {
				ret = devConnHelperAdapter.exeShortConnBiz(task);
			} else {
				LOG.e("no devConnHelperAdapter updev!!!");
			}
		} else {
			if (task.getDelay() > 0) {
				try {
					Thread.sleep(task.getDelay());
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			ret = task.getBiz().call();
		}

		return ret;
	}

	/**
	 * Returns false only when the status is non-zero, meaning a device is already connected. True
	 * means the connection was started, not that it finished. bizAfterConn is passed only on the
	 * adapter path, which runs on the executor.
	 */
	public boolean connecMeldavexDevice(final MeldavexDevice meldavexDevice, final Callable<Boolean> bizAfterConn) {
		boolean ret = true;

		LOG.b("VG device connecMeldavexDevice");
		int connStatus = getConnStatus();
		if (connStatus != 0) {
			LOG.e("VG device MeldavexConn connected one device, cannot connect another!");
			ret = false;
		} else {
			if (devConnHelperAdapter != null) {

				executor.submit(new Runnable() {
					@Override
					public void run() {
						devConnHelperAdapter.connecMeldavexDevice(meldavexDevice, bizAfterConn);
					}
				});

			} else {
				bleComm.initBleComm(meldavexDevice);
			}

		}
		return ret;
	}
	
	/**
	 * The adapter's device takes precedence over the active BLE device.
	 */
	public MeldavexDevice getMeldavexDevice() {
		MeldavexDevice meldavexDevice = null;
		if (devConnHelperAdapter != null) {
			meldavexDevice = devConnHelperAdapter.getMeldavexDevice();
		} else {
			meldavexDevice = MeldavexBleComm.getActiveDevice();
			if(meldavexDevice == null){
				meldavexDevice = null;
			}
		}
		
		
		return meldavexDevice;
	}

	/**
	 * 应用主动断开设备
	 */
	private void disconnectManual() {
		// Only the direct BLE path uses this: setting ManualDisConnectState starts the disconnect,
		// and it is skipped when the status is 0.
		int connStatus = getConnStatus();

		if (connStatus != 0) {
			bleComm.setConnState(new ManualDisConnectState());
		} else {
			LOG.c("MeldavexConn disconnect device not connect!No need to disconnect!");
		}
	}

	/**
	 * With an adapter the disconnect is submitted asynchronously. Otherwise the device's speed
	 * status is reset to normal before the ManualDisConnectState change.
	 */
	public void disconnectDev() {
		
		if (devConnHelperAdapter != null) {
			
			executor.submit(new Runnable() {
				@Override
				public void run() {
					devConnHelperAdapter.disconnectDev();
				}
			});
			
		} else {
			MeldavexDevice meldavexDevice = getMeldavexDevice();
			if(meldavexDevice == null){
				LOG.d("MeldavexConn disconnectDev No device connect!No need to disconnect!");
				return;
			}
			
			meldavexDevice.getSpeedStatus().toNormalStatus();
			int connStatus = getConnStatus();
			if (connStatus != 0) {
				bleComm.setConnState(new ManualDisConnectState());
			} else {
				LOG.c("MeldavexConn disconnectDev device not connect!No need to disconnect!");
			}
		}
		
		
	}

	/**
	 * Status 0 is reported when no device is active. Elsewhere 0 is treated as not connected and 1
	 * as connected.
	 */
	public int getConnStatus() {
		int connStatus = 0;
		if (devConnHelperAdapter != null) {
			LOG.b("devConnHelperAdapter getConnStatus...");
			connStatus = devConnHelperAdapter.getConnStatus();
		} else {
			LOG.b("origin getConnStatus...");
			MeldavexDevice device = MeldavexBleComm.getActiveDevice();
			if(device == null){
				connStatus = 0;
			}else
				connStatus = device.getConnState();
		}
		
		return connStatus;
	}

	/**
	 * Sends QUERY_SPEED and waits for the reply. Mode 0 counts as fast; any other mode, or a null
	 * response, counts as not fast, so a failed query still leads toFastMode to attempt the
	 * switch.
	 */
	private boolean querySpeedIsFast() {
		
		boolean ret = true;
		SpeedModeResp modeResp = new SpeedModeCmd(SpeedModeCmd.SpeedMode.QUERY_SPEED).send();
		if (modeResp == null) {
			LOG.d("VG FAST querySpeed failed!");
			ret = false;
		} else {
			if (modeResp.getMode() == 0) {
				LOG.c("VG FAST querySpeed fast...!");
			} else {
				ret = false;
				LOG.c("VG FAST querySpeed slow...!");
			}
		}
		
		return ret;
	}

	/**
	 * Returns true at once when already fast, and the adapter path hands over the whole switch.
	 * The direct path returns false when there is no device, when the device is not connected, or
	 * when either handshake step fails.
	 */
	public boolean toFastMode(final boolean superFast) {

		boolean ret = true;
		
		// Fast or not?
		if (querySpeedIsFast()) {
			
			LOG.c("VG FAST no need toFastMode, fast mode now!");
			
		} else {

			LOG.c("VG FAST start toFastMode...");

			if (devConnHelperAdapter != null) {

				// 由 devConnHelperAdapter 去 disconn 和 to fastmode
				LOG.b("VG FAST devConnHelperAdapter.toFastMode");
				ret = devConnHelperAdapter.toFastMode(superFast);

			} else {

				synchronized (MODE_LOCK) {
					// Rejects the main thread because the waits below can block for up to 6000
					// plus 30000 ms.
					long mainId = android.os.Looper.getMainLooper().getThread().getId();
					if (Thread.currentThread().getId() == mainId) {
						throw new IllegalStateException("VG FAST cannot to fast mode in ui thread!");
					}

					final MeldavexDevice device = getMeldavexDevice();
					if (device == null) {
						LOG.d("VG FAST cannot toFastMode for device empty status!");
						return false;
					}
					// Up devices that cannot set BT speed count as success without any change.
					if (device.isUpDevice() && !device.getFuncSupport().isSetBtSpeed()) {
						LOG.c("VG FAST up shortConn, no need turn to fast!");
						return true;
					}

					int connStatus = getConnStatus();
					if (connStatus != 1) {
						LOG.d("VG FAST cannot toFastMode for not CONNECTED status!");
						return false;
					}

					try {

						// The finally block undoes this on every exit, including the early returns
						// below.
						bleComm.enableFastMode();

						// 1.disconn
						boolean disconnResult = disconnectForFastMode(device);
						if (!disconnResult) {
							LOG.d("VG FAST to Fast mode fail for disconn error, change to Normal mode!");

							// After a failed disconnect, the device is reconnected at normal speed
							// on TaskRunner while false is returned.
							TaskRunner.getInstance().execute(new Runnable() {
								@Override
								public void run() {
									device.getSpeedStatus().toNormalStatus();
									connecMeldavexDevice(device);
								}
							});
							return false;
						}

						// 2.conn and for fast
						LOG.b("VG FAST connDev toFastMode start...");
						boolean connecResult = connForFastMode(device, superFast);

						if (!connecResult) {
							LOG.d("VG FAST connDev toFastMode failed!");
							return false;
						} else {
							LOG.c("VG FAST connDev toFastMode succ!");
						}

					} finally {
						bleComm.disableFastMode();
					}

				}

			}

		}

		return ret;
	}

	/**
	 * Connects on a new thread and waits up to 40000 ms for PairOkEvent. On timeout the result is
	 * whatever connWaiter holds, normally false because the finally block resets it after each
	 * call.
	 */
	public boolean connDevCommon(final MeldavexDevice device) {
		try {

			new Thread(new Runnable() {

				@Override
				public void run() {
					connecMeldavexDevice(device);
				}
			}).start();

			connWaiter.await(40000);

			return connWaiter.getResult();
		} finally {
			connWaiter.setResult(false);
		}
	}

	public void onEventAsync(PairOkEvent state) {
		LOG.b("PairOkState got!");
		// Result is set before signal so the woken waiter reads true.
		connWaiter.setResult(true);
		connWaiter.signal();
	}

	/**
	 * Records the requested speed on the device's speed status, reconnects on TaskRunner and waits
	 * up to 30000 ms for FastModeRunning. The result is that event's isFastMode, or false on
	 * timeout, since the finally block clears the flag.
	 */
	private boolean connForFastMode(final MeldavexDevice device, boolean superFast) {

		if (superFast) {
			LOG.b("VG FAST 超级快速");
			device.getSpeedStatus().reqSuperFast();
		} else {
			LOG.b("VG FAST 普通快速");
			device.getSpeedStatus().reqFast();
		}

		try {

			TaskRunner.getInstance().execute(new Runnable() {

				@Override
				public void run() {
					connecMeldavexDevice(device);
				}
			});

			awaitCondition(fastLock, fastCondition, 30_000);

			if (fastModeResult) {
				LOG.c("VG FAST connDevForFast  succ!");
			} else {
				LOG.d("VG FAST connDevForFast  fail!");
			}

			return fastModeResult;
		} finally {
			fastModeResult = false;
		}

	}

	public void onEventAsync(FastModeRunning state) {
		LOG.b("FastModeRunning got!");
		// Flag is written before signalling so connForFastMode reads it on waking.
		fastModeResult = state.isFastMode();
		signalCondition(fastLock, fastCondition);
	}

	/**
	 * Requests fast speed, then disconnects on a helper thread after 100 ms while this thread
	 * waits up to 6000 ms. Returns true only if the FastModeDisconn timer set disconnected within
	 * that window.
	 */
	private boolean disconnectForFastMode(MeldavexDevice device) {

		device.getSpeedStatus().reqFast();

		try {
			new Thread(new Runnable() {
				@Override
				public void run() {
					LOG.b("start disconn for fastmode...");

					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
					}
					disconnectManual();
				}
			}).start();

			LOG.b("waitting for disconn res...");
			awaitCondition(disconnLock, disconnCondition, 6000);

			return disconnected;

		} finally {
			disconnected = false;
		}

	}

	public void onEventAsync(FastModeDisconn state) {
		LOG.b("FastModeDisconn got!");

		// The signal fires 2000 ms after the event, so with the 6000 ms wait the event must arrive
		// within about 4000 ms of the wait starting.
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				LOG.b("signal FastMode Disconn succ!");
				disconnected = true;
				signalCondition(disconnLock, disconnCondition);
			}
		}, 2 * 1000L);

	}

	/**
	 * signalAll must be called while holding the lock that owns the condition.
	 */
	private void signalCondition(Lock m_lock, Condition m_condition) {
		m_lock.lock();
		try {
			m_condition.signalAll();
		} finally {
			m_lock.unlock();
		}
	}

	/**
	 * Returns the same way on signal, timeout or interrupt, so callers tell the outcomes apart
	 * only through their result flags.
	 */
	private void awaitCondition(Lock m_lock, Condition m_condition, long time) {
		m_lock.lock();
		try {
			m_condition.await(time, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			LOG.b("lockIt InterruptedException", e);
		} finally {
			m_lock.unlock();
		}
	}

	public DevConnAdapter getDevConnHelperAdapter() {
		return devConnHelperAdapter;
	}

	public void setDevConnHelperAdapter(DevConnAdapter devConnHelperAdapter) {
		
		// BaseCmd's command channel follows the adapter: the adapter's sender when one is set,
		// null when it is cleared.
		if (devConnHelperAdapter != null)
			BaseCmd.setCommandChannel(devConnHelperAdapter.getMeldavexCmdSend());
		else
			BaseCmd.setCommandChannel((CommandChannel)null);
		
		this.devConnHelperAdapter = devConnHelperAdapter;
	}
}
