/*
 * Manages one BLE device session: connecting, handshaking, pairing and confirming the pairing, and
 * passing connection status to an optional listener. A lazily created singleton starts a command
 * transceiver thread and registers on the EventBus, whose async handlers forward status changes,
 * wake a waiting handshake and re-run pairing after a check error. handShake blocks on a lock
 * condition for up to 30 seconds until a handshake event sets a flag. pair then picks a route by
 * device kind: isUpDevice devices return 0 and defer to pairConfirm, and others go by comm mode
 * and pair type. pairConfirm finishes with PIN or UUID auth, or by matching the stored pair code.
 * Failure paths usually disconnect the device and return -1.
 */
package com.garbebex.meldavex.sdk.api.conn;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.garbebex.meldavex.IPinPairAdapter;
import com.garbebex.meldavex.support.DeviceTypeSupport;
import com.garbebex.meldavex.support.SnRequirement;
import com.garbebex.meldavex.support.SnRequirementImpl;
import com.garbebex.meldavex.ble.MeldavexConnHelper;
import com.garbebex.meldavex.ble.support.DeviceTypeSupportBase;
import com.garbebex.meldavex.ble.meldavex.MeldavexBleComm;
import com.garbebex.meldavex.ble.meldavex.bean.MeldavexDevice;
import com.garbebex.meldavex.ble.meldavex.bean.MeldavexProductSupport;
import com.garbebex.meldavex.ble.meldavex.cmd.CmdTransceiver2;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.ConfirmCommandTwo;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.ConfirmResponse;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.SafePairCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.SetDeviceIdCmd;
import com.garbebex.meldavex.ble.meldavex.state.IBleConnState;
import com.garbebex.meldavex.ble.meldavex.state.impl.HandShakeOkState;
import com.garbebex.meldavex.ble.meldavex.state.impl.PairSuccState;
import com.garbebex.meldavex.eventbus.ble.ConnStatusEvent;
import com.garbebex.meldavex.eventbus.ble.HandShakeOkEvent;
import com.garbebex.meldavex.eventbus.ble.PairCheckErrorEvent;
import com.garbebex.meldavex.sdk.Meldavex;
import com.garbebex.meldavex.sdk.api.SdkUtils;
import com.garbebex.meldavex.sdk.digest.SignatureUtils;
import com.garbebex.meldavex.sdk.pairinfo.PairInfoSaver;
import com.garbebex.unionpay.UpInit;
import com.garbebex.unionpay.adapter.sharkeyapp.PinPairAdapterImpl;
import com.garbebex.unionpay.adapter.sharkeyapp.UpDevConnHelperImpl;
import com.garbebex.unionpay.bt.custom.UpBtDev;
import com.garbebex.unionpay.bt.custom.cmd.CmdAuth;
import com.garbebex.unionpay.bt.custom.cmd.CmdAuthResp;

import de.greenrobot.event.EventBus;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 提供对sharkey设备的连接，断开，配对。<br>
 * <br>
 * <b>建立连接</b><br>
 * 1.扫描连接：调用IMeldavexScanApi扫描设备，用扫描到的Sharkey设备连接；<br>
 * 2.主动连接：不扫描，用Sharkey的mac与序列号主动连接。<br>
 * 
 * 
 */
public class MeldavexConnManager implements IMeldavexConnApi {

	private static final Logger logger = LoggerFactory.getLogger(MeldavexConnManager.class.getSimpleName());

	/**
	 * Singleton reference, created at most once by getInstance while holding instanceLock.
	 */
	private static IMeldavexConnApi instance;

	private static final Object instanceLock = new Object();

	/** BLE管理对象，管理BLE连接相关动作 */
	private MeldavexBleComm bleManager = MeldavexBleComm.getInstance();

	/** 连接状态监听 */
	private IMeldavexConnListener connStatusListener;

	/** 配对监听 */
	IMeldavexPairListener meldavexPairListener;

	/**
	 * This lock and its condition are shared only by handShake, which waits on them, and the
	 * HandShakeOkEvent handler, which wakes it.
	 */
	private final Lock lock = new ReentrantLock();

	private final Condition condition = lock.newCondition();

	/**
	 * Set true by the HandShakeOkEvent handler, and only while handShaking is true; handShake
	 * resets it to false before each connect.
	 */
	private boolean handShakeOk = false;

	/**
	 * Makes handshake events that arrive outside a handShake call be ignored; cleared in
	 * handShake's finally block.
	 */
	private boolean handShaking = false;
	/** 当前配对码，未初始化时为"xxxx" */
	private String pairCode = "xxxx";

	/**
	 * Supplies the device types that connect accepts.
	 */
	private DeviceTypeSupportBase deviceTypeSupport = new DeviceTypeSupport();

	/**
	 * Runs the CmdTransceiver2 singleton, started once in the constructor.
	 */
	private Thread commandThread;

	private Runnable commandRunnable;

	/**
	 * Decides whether connect rejects a blank serial number and whether the device is flagged to
	 * check it.
	 */
	private SnRequirement snRequirement = new SnRequirementImpl();

	private MeldavexProductSupport productSupport = new MeldavexProductSupport();

	private IPinPairAdapter pinPairAdapter;

	/**
	 * Registering on the EventBus lets the onEventAsync methods receive events on a background
	 * thread rather than the poster's thread.
	 */
	private MeldavexConnManager() {
		logger.info("meldavexBLE init()");
		commandRunnable = CmdTransceiver2.getInstance();

		commandThread = new Thread(commandRunnable);
		commandThread.start();

		EventBus.getDefault().register(this);
	}

	// 构造方法私有，只能使用getInstance()获取
	public static IMeldavexConnApi getInstance() {
		// The first check skips the lock once the instance exists; the second stops two threads
		// that both passed the first check from each creating one.
		if (instance == null) {
			synchronized (instanceLock) {
				if (instance == null) {
					instance = new MeldavexConnManager();
				}
			}
		}
		return instance;
	}

	//银联设备按认证类型配对：1为PIN配对，2为UUID认证，其他类型按UUID认证
	private int pairByAuthType(String uuid) {
		int authType = UpBtDev.upAuthType(getCurrentDevice());

		if (1 == authType) {
			return pinPair(uuid);

		} else if (2 == authType) {
			return authPair(uuid);
		} else {
			// Unknown types fall back to UUID auth instead of failing outright.
			logger.error("unkown UP pair type:{}", authType);
			return authPair(uuid);
		}
	}

	private String getAppPackageName(Context context) {
		String packageName = context.getPackageName();
		return packageName;

	}

	/** 广播链接状态 */
	private void notifyConnStatus(int status) {
		// The listener is optional; when none is set the status is dropped.
		if (this.connStatusListener != null) {
			this.connStatusListener.connStatus(status);
		}
	}

	/**
	 * Condition.signalAll must be called while holding its lock, so the lock is taken and always
	 * released in finally.
	 */
	private void signalLocked(Lock lock, Condition condition) {
		lock.lock();
		try {
			condition.signalAll();
		} finally {
			lock.unlock();
		}
	}

	/**
	 * Returns on a signal, a timeout or an interrupt without saying which, so the caller must
	 * re-check a flag afterwards, as handShake does with handShakeOk; an interrupt is only logged.
	 */
	private void awaitLocked(Lock lock, Condition condition, long time) {
		lock.lock();
		try {
			condition.await(time, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			logger.error("lockIt InterruptedException", e);
		} finally {
			lock.unlock();
		}
	}

	/**
	 * Only one device at a time. With none connected it sets up the helpers for the device kind
	 * and connects; the same MAC, compared case-insensitively, reconnects; any other MAC is
	 * refused with false.
	 */
	private boolean connectDevice(MeldavexDevice dev) {
		MeldavexDevice currDev = getCurrentDevice();
		boolean isSucc;
		if (currDev == null) {
			if (dev.isUpDevice()) {
				MeldavexConnHelper.getIns().setDevConnHelperAdapter(UpDevConnHelperImpl.getIns());
				UpInit.setUpPairInfoSave(new PairInfoSaver());
			} else {
				// Non-isUpDevice devices get null helpers, so helpers set for an earlier
				// isUpDevice session are not reused.
				MeldavexConnHelper.getIns().setDevConnHelperAdapter(null);
				UpInit.setUpPairInfoSave(null);
			}
			isSucc = MeldavexConnHelper.getIns().connecMeldavexDevice(dev, null);
		} else if (StringUtils.equalsIgnoreCase(currDev.getMac(), dev.getMac())) {
			// 之前是连接着的设备，就重新连接
			isSucc = MeldavexConnHelper.getIns().connecMeldavexDevice(dev);
		} else {
			logger.error("MeldavexDeviceModel connected one device, cannot connect another!");
			isSucc = false;
		}
		return isSucc;
	}

	/**
	 * 设备配对对码确认
	 * @param pairCode
	 */
	private int confirmCode(String pairCode) {
		// Returns -1 when there is no device or no stored code, -2 for a wrong code, and otherwise
		// pairConfirmSucc's result.
		int res = -1;
		try {
			Meldavex myKey = getMeldavex();
			if (myKey == null) {
				logger.warn("codeConfirm fail for conn error!");
				disConnect();
				return res;
			}
			// Only pair type 0 (code pairing) is confirmed by code; the exception is thrown inside
			// try, so finally still clears the code.
			if (myKey.getPairType() != 0) {
				throw new UnsupportedOperationException("device no support pairConfirm!");
			}

			// The sentinel means requestPairCode has not succeeded since the last reset.
			if (StringUtils.equals(this.pairCode, "xxxx")) {
				logger.error("codeConfirm fail for not init");
				disConnect();
				return res;
			}
			if (StringUtils.equals(this.pairCode, pairCode)) {
				logger.info("codeConfirm Succ");
				return pairConfirmSucc();
			} else {
				logger.error("codeConfirm fail");
				return -2;
			}
		} finally {
			// Clears the code after every attempt. Example: pair stored "1234";
			// pairConfirm("1235") returns -2 and clears it, so a following pairConfirm("1234")
			// hits the sentinel, disconnects and returns -1 until pair runs again.
			this.pairCode = "xxxx";
		}

	}

	/**
	 * Static so it can be read without the instance; null when no device is held.
	 */
	public static MeldavexDevice getCurrentDevice() {
		return MeldavexConnHelper.getIns().getMeldavexDevice();
	}

	private String getAppSignature(Context context) {
		String pkgName = context.getPackageName();
		try {
			// 获得包管理器
			PackageManager pm = context.getPackageManager();
			//	获得包的所有内容信息类
			PackageInfo pkgInfo = pm.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
			// Digests the first signing certificate; any failure, including an empty signatures
			// array, is caught and yields null.
			String signature = SignatureUtils.digest(pkgInfo.signatures[0].toByteArray());
			return signature;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private int pairByCommMode() {
		Meldavex myKey = getMeldavex();
		if (myKey == null) {
			logger.warn("pair fail for conn error!");
			disConnect();
			return -1;
		}
		// Mode 1 is normal and 2 is safe; any other value disconnects and then throws, so the
		// caller gets an exception rather than a code.
		int commMode = myKey.getCommMode();
		switch (commMode) {
			case 1: //普通模式
				return pairByNormalMode(myKey.getPairType());
			case 2: //安全模式
				return pairBySafeMode(myKey.getSafePairType());
			default:
				disConnect();
				throw new UnsupportedOperationException(commMode + " is not device support CommMode!");

		}
	}

	private int pairByNormalMode(int pairType) {
		switch (pairType) {
			case 0: // 密码配对
				// A success here only means the device accepted the code and it was stored;
				// pairing completes later when pairConfirm matches it in confirmCode.
				if (StringUtils.isBlank(requestPairCode())) {
					return -1;
				} else {
					return 0;
				}
			case 1: //点击式配对
				return clickPair();

			default:
				disConnect();
				throw new UnsupportedOperationException(pairType + " is not device support PairType!");
		}
	}

	private int pinPair(String uuid) {
		// A fresh adapter is made for each PIN pairing; success notifies the listener with the
		// current connection state and returns 0.
		pinPairAdapter = new PinPairAdapterImpl();
		if (pinPairAdapter.confirmToPair(uuid)) {
			//直接通知成功
			notifyConnStatus(getCurrentDevice().getConnState());
			return 0;
		} else {
			disConnect();
			return -1;
		}
	}

	private int authPair(String uuid) {
		// A blank or wrong-length UUID returns -1 without disconnecting, unlike an auth failure or
		// a missing response.
		if (StringUtils.isBlank(uuid)) {
			logger.info("pair UUID is null!");
			return -1;
		}
		// The UUID must be exactly 32 characters, which the log message calls 16 bytes.
		if (uuid.length() != 32) {
			logger.info("pair UUID must be 16 bytes!");
			return -1;
		}

		// A null response is treated as a timeout.
		CmdAuthResp resp = (CmdAuthResp) new CmdAuth(uuid).sendSync();
		if (resp != null) {
			if (resp.isAuthSucc()) {
				logger.info("pair AUTH succ!");
				notifyConnStatus(getCurrentDevice().getConnState());
				return 0;
			} else {
				logger.error("pair AUTH failed!");
				disConnect();
				return -1;
			}
		} else {
			logger.error("maybe timeout for pair AUTH!");
			disConnect();
			return -1;
		}
	}

	private String requestPairCode() {
		logger.info("invoke codePair......");
		// Cleared before sending, so a failed request leaves the sentinel; the default pair id is
		// stored as the code only after the device responds.
		pairCode = "xxxx";
		SetDeviceIdCmd cmd = new SetDeviceIdCmd();
		String ret = cmd.getDefaultPairId();
		ConfirmResponse resp = (ConfirmResponse) cmd.sendSync();

		if (resp == null) {
			logger.warn("codePair resp error!");
			disConnect();
			ret = null;
		} else {
			pairCode = ret;
		}

		return ret;
	}

	private int clickPair() {
		logger.info("invoke clickPair......");
		// Three outcomes: no response (timeout), not confirmed, or confirmed; only the last goes
		// on to pairConfirmSucc, and the other two disconnect.
		ConfirmResponse resp = (ConfirmResponse) new ConfirmCommandTwo().sendSync();

		int res = -1;
		if (resp == null) {
			logger.warn("clickPair timeout!");
			disConnect();
		} else if (resp.isConfirmed()) {
			logger.info("clickPair succ");
			res = pairConfirmSucc();
		} else {
			logger.warn("clickPair user not click!");
			disConnect();
		}

		return res;
	}

	//安全式配对
	private int pairBySafeMode(int safePairType) {
		// Safe pair types 0 and 1 take the same path.
		switch (safePairType) {
			case 0:
			case 1:
				return safePair();
			default:
				disConnect();
				throw new UnsupportedOperationException(safePairType + " is not device support SafePairType!");
		}
	}

	private int safePair() {
		logger.info("invoke safePair......");
		// The response only separates a timeout from a reply; success is judged by the command's
		// own pair result.
		SafePairCmd cmd = new SafePairCmd(MeldavexBleComm.getSessionData());
		ConfirmResponse resp = (ConfirmResponse) cmd.sendSync();

		int res = -1;
		if (resp == null) {
			logger.warn("safePair timeout!");
			disConnect();
		} else if (cmd.getPairResult() != null && cmd.getPairResult().isSucc()) {
			logger.info("safePair succ");
			res = pairConfirmSucc();
		} else {
			logger.warn("safePair user not click!");
			disConnect();
		}

		return res;
	}

	private int pairConfirmSucc() {
		logger.info("invoke pairConfirmSucc......");
		int ret = -1;

		// Pairing is marked only from HandShakeOkState or PairSuccState, so confirming an already
		// paired device succeeds again; any other state, or no device, disconnects.
		IBleConnState bleState = getConnState2();
		if (bleState != null) {
			MeldavexDevice dev = getCurrentDevice();
			if (dev == null) {
				logger.warn("codeConfirmSucc fail! device is empty!");
				disConnect();
			} else if ((bleState instanceof HandShakeOkState) || bleState instanceof PairSuccState) {
				logger.info("codeConfirmSucc succ!");
				dev.setPaired(true);
				bleManager.setConnState(new PairSuccState());
				ret = 0;
			} else {
				logger.warn("codeConfirmSucc fail! curr state is {}!", bleState.getClass().getSimpleName());
				disConnect();
			}
		} else {
			logger.warn("codeConfirmSucc fail! curr state is null!");
			disConnect();
		}

		return ret;

	}

	/**
	 * Re-fetches the BLE manager if the field is null before reading its state.
	 */
	private IBleConnState getConnState2() {
		if (this.bleManager == null) {
			this.bleManager = MeldavexBleComm.getInstance();
		}
		return this.bleManager.getConnState();
	}

	private String pairUuid;

	private void setPairUuid(String uuid) {
		this.pairUuid = uuid;
	}

	private String getPairUuid() {
		return this.pairUuid;
	}

	@Override
	public void connect(final Meldavex meldavex) {
		logger.info("invoke connect......");
		// Checks run before any BLE action: type set (not negative), MAC not blank, serial number
		// present when checking is on, and a supported type; each failure throws.
		if (meldavex.getType() < 0) {
			throw new IllegalArgumentException("Meldavex must setType first!");
		}
		if (StringUtils.isBlank(meldavex.getMac())) {
			throw new IllegalArgumentException("Meldavex Mac is blank!");
		}
		if (StringUtils.isBlank(meldavex.getSerNum()) && this.snRequirement.isCheckSn()) { //设定为不需要检验 则不需要判空
			throw new IllegalArgumentException("sn is blank!");
		}
		if (!this.deviceTypeSupport.getSupportTypes().contains(meldavex.getType())) {
			throw new UnsupportedOperationException("device type:" + meldavex.getType() + " no support!");
		}

		MeldavexDevice dev = SdkUtils.transferDevice(meldavex, true);
		dev.setCheckSn(this.snRequirement.isCheckSn());
		// The result of connectDevice is not returned to the caller; progress is reported through
		// the status listener.
		connectDevice(dev);
	}

	@Override
	public void disConnect() {
		logger.info("invoke disConnect......");
		MeldavexConnHelper.getIns().disconnectDev();
	}

	@Override
	public int getConnStatus() {
		logger.info("invoke getConnStatus......");
		MeldavexDevice dev = getCurrentDevice();
		// 0 means no device is held; otherwise the device's own connection state.
		return dev == null ? 0 : dev.getConnState();
	}

	@Override
	public Meldavex getMeldavex() {
		logger.info("invoke getMeldavex......");
		MeldavexDevice dev = getCurrentDevice();
		return dev == null ? null : SdkUtils.transferMeldavex(dev);
	}

	@Override
	public int handShake(final Meldavex meldavex) {
		logger.info("invoke handShake......");
		if (meldavex != null) {
			logger.info("handShake-- devName:{}; typeName:{}", meldavex.getName(),
					meldavex.getTypeName());
			// Clearing the code and flags before connecting makes a stale code or an earlier
			// handshake event not count for this attempt.
			this.pairCode = "xxxx";
			this.handShaking = true;
			try {
				handShakeOk = false;
				connectDevice(SdkUtils.transferDevice(meldavex, false));

				// Waits at most 30000 ms (30 s) for the handshake event; after a timeout
				// handShakeOk is still false and the device is disconnected.
				this.awaitLocked(lock, condition, 30000);
				if (handShakeOk) {
					MeldavexDevice dev = MeldavexConnHelper.getIns().getMeldavexDevice();
					if (dev == null) {
						logger.error("dev peek null, disconn!");
						disConnect();
					} else if (StringUtils.isBlank(dev.getSn())) {
						logger.error("dev sn blank, disconn!");
						disConnect();
					} else {
						logger.info("dev conn succ!");
						// Copies the connected device's details into the caller's Meldavex.
						SdkUtils.formMeldavex(dev, meldavex);
						return 0;
					}
				} else {
					logger.error("dev handshake not succ!");
					disConnect();
				}
			} finally {
				this.handShaking = false;
			}
		} else {
			logger.error("meldavex arg cannot be null!");
		}

		return -1;
	}
	/**
	 * 接收消息，BLE连接状态变化
	 *
	 * @param statusEvent
	 */
	public void onEventAsync(ConnStatusEvent statusEvent) {
		// Relays each status change from the BLE layer to the connection listener.
		notifyConnStatus(statusEvent.getStatus());
	}

	/**
	 * 设备校验可以进行配对了
	 *
	 * @param event
	 */
	public void onEventAsync(HandShakeOkEvent event) {
		// Events outside a handShake call are ignored, so no waiter is woken by a late or
		// unrelated event.
		if(this.handShaking) {
			this.handShakeOk = true;
			signalLocked(lock, condition);
		}
	}

	/**
	 * 校验失败，通知配对监听后重新配对
	 *
	 * @param event
	 */
	public void onEventAsync(PairCheckErrorEvent event) {

		if (meldavexPairListener == null) {
			logger.error("No MeldavexPairListener, setMeldavexPairListener to deal pair error!");
		} else {
			// onPairStatus(-1) runs on its own thread so the listener does not hold up re-pairing;
			// pair then runs on this event thread and its result goes to onPairRes.
			new Thread(new Runnable() {
				@Override
				public void run() {
					meldavexPairListener.onPairStatus(-1);
				}
			}).start();

		}
		int result = pair();
		if (meldavexPairListener == null) {
			logger.error("No MeldavexPairListener, setMeldavexPairListener to deal pair res!");
		} else {
			meldavexPairListener.onPairRes(result);
		}
	}

	/**
	 * 配对
	 */
	@Override
	public int pair() {
		logger.info("invoke pair......");

		int ret = -1;
		MeldavexDevice dev = getCurrentDevice();
		// A missing device or blank serial number is treated as a connection error.
		if (dev == null || StringUtils.isBlank(dev.getSn())) {
			logger.warn("pair fail for conn error!!");
			disConnect();
		} else if (dev.isUpDevice()) {
			//银联设备在pairConfirm阶段按UUID进行配对
			ret = 0;
		} else {
			ret = pairByCommMode();
		}

		return ret;
	}

	/**
	 * 配对确认
	 * @param args 密码配对的码，银联设备为配对UUID
	 */
	@Override
	public int pairConfirm(String args) {
		logger.info("invoke pairConfirm......");

		int ret = -1;
		MeldavexDevice dev = getCurrentDevice();
		if (dev == null || StringUtils.isBlank(dev.getSn())) {
			logger.warn("pair fail for conn error!!");
			disConnect();
		} else if (dev.isUpDevice()) {
			// args is the pairing UUID for isUpDevice devices and the pair code for others.
			ret = pairByAuthType(args);
		} else {
			ret = confirmCode(args);
		}

		return ret;
	}
	/**
	 * 设置sharkey的连接监听
	 */
	@Override
	public void setConnStatusListener(IMeldavexConnListener connStatusListener) {
		logger.info("invoke setConnStatusListener......");
		this.connStatusListener = connStatusListener;
	}

	@Override
	public void setMeldavexPairListener(IMeldavexPairListener meldavexPairListener) {
		logger.info("invoke setMeldavexPairListener......");
		this.meldavexPairListener = meldavexPairListener;
	}
}
