/*
 * Connects the SDK to one BLE device at a time, performs the handshake and then pairs it by a mode
 * chosen from the device's own data. handShake calls connectDevice and then blocks on
 * connCondition until the HandShakeOkEvent handler sets handShakeOk and signals, or until 30
 * seconds pass. After that, pair selects code, click, safe or UP pairing. For code pairing,
 * pairConfirm later checks the user's code against the pairCode that fetchPairCode stored. The
 * shared state is the handshake flags, the pending pairCode and two listeners, and most failure
 * paths disconnect and return -1.
 */
package com.garbebex.meldavex.sdk.api.conn;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import b.a.a.b.g;
import b.c.b_2;
import b.c.c;

import com.garbebex.meldavex.IPinPairAdapter;
import com.garbebex.meldavex.ble.MeldavexConnHelper;
import com.garbebex.meldavex.ble.callback.BleConstants;
import com.garbebex.meldavex.ble.meldavex.MeldavexBleComm;
import com.garbebex.meldavex.ble.meldavex.bean.MeldavexDevice;
import com.garbebex.meldavex.ble.meldavex.bean.MeldavexProductSupport;
import com.garbebex.meldavex.ble.meldavex.cmd.CmdTransceiver2;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.ConfirmRejectCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.ConfirmResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.SafePairCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.SetAdvertisingNameCmd;
import com.garbebex.meldavex.ble.meldavex.state.IBleConnState;
import com.garbebex.meldavex.ble.meldavex.state.impl.HandShakeOkState;
import com.garbebex.meldavex.ble.meldavex.state.impl.PairSuccState;
import com.garbebex.meldavex.config.DefaultSnCheckConfig;
import com.garbebex.meldavex.config.DeviceSupportConfig;
import com.garbebex.meldavex.config.SnCheckConfig;
import com.garbebex.meldavex.eventbus.ble.ConnStatusEvent;
import com.garbebex.meldavex.eventbus.ble.HandShakeOkEvent;
import com.garbebex.meldavex.eventbus.ble.PairCheckErrorEvent;
import com.garbebex.meldavex.sdk.Meldavex;
import com.garbebex.meldavex.sdk.adapter.SdkUpDeviceAdapter;
import com.garbebex.meldavex.sdk.api.SdkUtils;
import com.garbebex.meldavex.sdk.util.HexDigest;
import com.garbebex.updevice.UpDeviceConfig;
import com.garbebex.device.connect.MeldavexConnector;
import com.garbebex.updevice.ble.adapter.UpPinPairAdapter;
import com.garbebex.updevice.pair.auth.UpPairTypeUtil;
import com.garbebex.updevice.pair.auth.cmd.AuthPairCmd;
import com.garbebex.updevice.pair.auth.cmd.AuthResp;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * meldavex 连接相关的接口实现，成功连接后，生成并保持<code>Meldavex</code><br>
 * 只允许存在一个
 *
 */
public class MeldavexConnApiImpl implements IMeldavexConnApi {

    private static final b_2 LOG = c.a(MeldavexConnApiImpl.class.getSimpleName());
    /**
     * Created lazily by getInstance and never reset afterwards.
     */
    private static IMeldavexConnApi instance;
    private static final Object INSTANCE_LOCK = new Object();

    /**
     * handShake waits on this condition, and onEventAsync(HandShakeOkEvent) signals it.
     */
    private final Lock connLock = new ReentrantLock();
    private final Condition connCondition = connLock.newCondition();
    /**
     * Set to true only by the HandShakeOkEvent handler, and only while handShaking is true.
     * handShake reads it after the wait to tell a signal apart from a timeout.
     */
    private boolean handShakeOk = false;
    /**
     * True only while handShake is running, so a HandShakeOkEvent that arrives at any other time
     * is ignored.
     */
    private boolean handShaking = false;
    private IMeldavexConnListener connListener;
    private IPinPairAdapter pairAdapter;
    private String pairToken;
    /**
     * Holds the code from the last successful fetchPairCode. It is reset to "xxxx" by handShake,
     * by fetchPairCode before it sends, and at the end of every confirmCode call.
     */
    private String pairCode = "xxxx";
    private Runnable commandRunnable;
    private Thread commandThread;

    private IMeldavexPairListener pairListener;
    /**
     * Its support-type list decides which device types connect accepts.
     */
    private BleConstants deviceSupport = new DeviceSupportConfig();
    /**
     * Decides whether connect rejects a blank serial, and the device is told the same setting.
     */
    private SnCheckConfig snChecker = new DefaultSnCheckConfig();

    private MeldavexProductSupport productSupport = new MeldavexProductSupport();
    private MeldavexBleComm stateMachine = MeldavexBleComm.getInstance();

    /**
     * The constructor is private, so the command thread is started only from getInstance.
     */
    private MeldavexConnApiImpl() {
        LOG.c("meldavexBLE init()");
        commandRunnable = CmdTransceiver2.getInstance();
        commandThread = new Thread(commandRunnable);
        commandThread.start();

        a.a.a.c.a().a(this);
    }

    /**
     * The first null check skips locking once the instance exists. The second check, inside the
     * lock, stops two racing threads from each building an instance.
     */
    public static IMeldavexConnApi getInstance() {
        if (instance == null) {
            synchronized (INSTANCE_LOCK) {
                if (instance == null) {
                    instance = new MeldavexConnApiImpl();
                }
            }
        }
        return instance;
    }

    /**
     * With no current device, this sets the connector and UpDeviceConfig adapters by isUpDevice
     * and then connects. For a non-UP device both are set to null, so adapters from an earlier UP
     * connection are not reused. With a current device, only a request for which g.b holds on the
     * two MACs reconnects, through the one-argument overload. A different device gets false, and
     * both callers ignore this result.
     */
    private boolean connectDevice(MeldavexDevice d) {
        MeldavexDevice peek = getCurrentDevice();
        boolean connRes;
        if (peek == null) {
            if (d.isUpDevice()) {
                MeldavexConnHelper.getIns().setDevConnHelperAdapter(MeldavexConnector.getInstance());
                UpDeviceConfig.setAdapter(new SdkUpDeviceAdapter());
            } else {
                MeldavexConnHelper.getIns().setDevConnHelperAdapter(null);
                UpDeviceConfig.setAdapter(null);
            }
            connRes = MeldavexConnHelper.getIns().connecMeldavexDevice(d, null);
        } else {
            if (g.b((CharSequence) peek.getMac(), (CharSequence) d.getMac())) {
                connRes = MeldavexConnHelper.getIns().connecMeldavexDevice(d);
            } else {
                LOG.e("MeldavexDeviceModel connected one device, cannot connect another!");
                connRes = false;
            }
        }
        return connRes;
    }

    /**
     * Returns 0 on success. It returns -1 for a null argument, a handshake that does not finish
     * within 30000 ms, a missing device or a rejected serial, and each of these except the null
     * argument also disconnects.
     */
    @Override
    public int handShake(Meldavex s) {
        LOG.c("invoke handShake......");
        if (s == null) {
            LOG.e("meldavex arg cannot be null!");
            return -1;
        }
        LOG.c("handShake-- devName:{}; typeName:{}", s.getName(), s.getTypeName());

        pairCode = "xxxx";
        // The flag is raised before connecting, so a HandShakeOkEvent sent during the connection
        // is not dropped.
        handShaking = true;
        try {
            handShakeOk = false;
            MeldavexDevice d = SdkUtils.transferDevice(s, false);
            connectDevice(d);
            // The wait ends on a signal, a timeout or an interrupt with no result of its own, so
            // handShakeOk is the only sign of success.
            awaitLock(connLock, connCondition, 30000);
            if (handShakeOk) {
                // The device is read again from the helper rather than reusing the local d, and a
                // null device or one whose serial satisfies g.b drops the link.
                d = MeldavexConnHelper.getIns().getMeldavexDevice();
                if (d == null) {
                    LOG.e("dev peek null, disconn!");
                    disConnect();
                    return -1;
                }

                if (g.b(d.getSn())) {
                    LOG.e("dev sn blank, disconn!");
                    disConnect();
                    return -1;
                }

                LOG.c("dev conn succ!");
                SdkUtils.formMeldavex(d, s);
                return 0;
            } else {
                LOG.e("dev handshake not succ!");
                disConnect();
                return -1;
            }
        } finally {
            // Runs on every return path, so handshake events that arrive later no longer change
            // handShakeOk.
            handShaking = false;
        }
    }

    private String readPackageName(Context ct) {
        return ct.getPackageName();
    }

    private String readSignature(Context ct) {
        String pkgname = ct.getPackageName();
        String sign;
        try {
            PackageInfo packageInfo =
                    ct.getPackageManager().getPackageInfo(pkgname, PackageManager.GET_SIGNATURES);
            sign = HexDigest.sha1Hex(packageInfo.signatures[0].toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
            sign = null;
        }

        return sign;
    }

    /**
     * Requires a current device whose serial does not satisfy g.b. UP devices return 0 here
     * because their pairing runs in pairConfirm through pairUpDevice.
     */
    @Override
    public int pair() {
        LOG.c("invoke pair......");

        MeldavexDevice dev = getCurrentDevice();
        if (dev == null || g.b(dev.getSn())) {
            LOG.d("pair fail for conn error!!");
            disConnect();
            return -1;
        }

        if (dev.isUpDevice()) {
            return 0;
        } else {
            return pairByCommMode();
        }
    }

    /**
     * Pair type 1 uses PIN confirmation and type 2 uses AUTH. Any other value is logged and still
     * falls through to authPair.
     */
    private int pairUpDevice(String pairUuid) {
        int pairType = UpPairTypeUtil.getPairType(getCurrentDevice());

        if (pairType == 1) {
            return confirmPairByUp(pairUuid);
        } else if (pairType == 2) {
            // AUTH
            return authPair(pairUuid);
        } else {
            LOG.d("unkown UP pair type:{}", pairType);
        }
        return authPair(pairUuid);
    }

    /**
     * With comm mode 1, pair type 0 fetches a code and pair type 1 waits for a click. With comm
     * mode 2, safe pair type 0 or 1 runs safePair. Any other combination disconnects and then
     * throws UnsupportedOperationException instead of returning a code.
     */
    private int pairByCommMode() {
        Meldavex s = getMeldavex();
        if (s == null) {
            LOG.d("pair fail for conn error!");
            disConnect();
            return -1;
        }

        switch (s.getCommMode()) {
            case 1:
                switch (s.getPairType()) {
                    case 0:
                        // fetchPairCode returns null on failure, and that case maps to -1.
                        return g.b(fetchPairCode()) ? -1 : 0;
                    case 1:
                        return clickPair();
                    default:
                        break;
                }
                // Reached only when the inner switch breaks, that is for an unknown pair type in
                // comm mode 1.
                disConnect();
                throw new UnsupportedOperationException(s.getPairType()
                        + " is not device support PairType!");
            case 2:
                switch (s.getSafePairType()) {
                    case 0:
                    case 1:
                        return safePair();
                    default:
                        disConnect();
                        throw new UnsupportedOperationException(s.getSafePairType()
                                + " is not device support SafePairType!");
                }
        }
        // Reached only for a comm mode other than 1 or 2, because case 2 returns or throws on
        // every path.
        disConnect();
        throw new UnsupportedOperationException(s.getCommMode()
                + " is not device support CommMode!");
    }

    /**
     * The advertising-name command's name becomes the pairing code, but it is stored in pairCode
     * only when a ConfirmResp comes back. A null response disconnects and returns null.
     */
    private String fetchPairCode() {
        LOG.c("invoke codePair......");
        // Clearing the code first means that if this fetch fails, a code from an earlier fetch can
        // no longer be confirmed.
        pairCode = "xxxx";

        SetAdvertisingNameCmd cmd = new SetAdvertisingNameCmd();
        String sTmp = cmd.getName();
        ConfirmResp xd = (ConfirmResp) cmd.send();

        if (xd == null) {
            LOG.d("codePair resp error!");
            disConnect();
            sTmp = null;
        } else {
            pairCode = sTmp;
        }
        return sTmp;
    }

    /**
     * A null response counts as a timeout. A response that is not confirmed means the user did not
     * accept, and the link is dropped.
     */
    private int clickPair() {
        LOG.c("invoke clickPair......");

        ConfirmRejectCmd cmd = new ConfirmRejectCmd();
        ConfirmResp xd = cmd.send();

        if (xd == null) {
            LOG.d("clickPair timeout!");
            disConnect();
            return -1;
        }

        if (xd.isConfirmed()) {
            LOG.c("clickPair succ");
            return onPairConfirmed();
        }

        LOG.d("clickPair user not click!");
        disConnect();
        return -1;
    }

    /**
     * The response only has to be non-null. Success is judged by cmd.getResult(), not by the
     * fields of xd.
     */
    private int safePair() {
        LOG.c("invoke safePair......");

        SafePairCmd cmd = new SafePairCmd(MeldavexBleComm.getInitCmd());

        ConfirmResp xd = (ConfirmResp) cmd.send();

        if (xd == null) {
            LOG.d("safePair timeout!");
            disConnect();
            return -1;
        }

        if (cmd.getResult() != null && cmd.getResult().isSuccess()) {
            LOG.c("safePair succ");
            return onPairConfirmed();
        }

        LOG.d("safePair user not click!");
        disConnect();
        return -1;
    }

    /**
     * For UP devices the argument is a pair UUID. For other devices it is the code the user
     * entered, checked by confirmCode.
     */
    @Override
    public int pairConfirm(String pairUuid) {
        LOG.c("invoke pairConfirm......");

        MeldavexDevice dev = getCurrentDevice();
        if (dev == null || g.b(dev.getSn())) {
            LOG.d("pair fail for conn error!!");
            disConnect();
            return -1;
        }

        return dev.isUpDevice() ? pairUpDevice(pairUuid) : confirmCode(pairUuid);
    }

    /**
     * Returns 0 when the code passes g.a and the state allows it, and -2 on a mismatch, which
     * keeps the link. Every other failure returns -1, and a pair type other than 0 throws without
     * disconnecting.
     */
    private int confirmCode(String pairCode) {
        try {
            Meldavex s = getMeldavex();
            if (s == null) {
                LOG.d("codeConfirm fail for conn error!");
                disConnect();
                return -1;
            }
            if (s.getPairType() != 0) {
                throw new UnsupportedOperationException("device no support pairConfirm!");
            }

            // The parameter shadows the field, so the stored code must be read through
            // MeldavexConnApiImpl.this. "xxxx" marks that no code was fetched, and the call fails
            // and disconnects.
            if (g.a((CharSequence) MeldavexConnApiImpl.this.pairCode, (CharSequence) "xxxx")) {
                LOG.e("codeConfirm fail for not init");
                disConnect();
                return -1;
            }

            if (g.a((CharSequence) MeldavexConnApiImpl.this.pairCode, (CharSequence) pairCode)) {
                LOG.c("codeConfirm Succ");
                return onPairConfirmed();
            } else {
                LOG.e("codeConfirm fail");
                return -2;
            }
        } finally {
            // Each fetched code allows exactly one attempt. After a call returns 0, -1 or -2, a
            // second call finds "xxxx" and returns -1 until pair() fetches a new code.
            MeldavexConnApiImpl.this.pairCode = "xxxx";
        }
    }

    /**
     * Pairing is accepted only from HandShakeOkState or PairSuccState. Accepting PairSuccState
     * lets a repeated confirmation succeed again. On success the device is marked paired and the
     * state machine moves to PairSuccState, and any other state disconnects.
     */
    private int onPairConfirmed() {
        LOG.c("invoke pairConfirmSucc......");

        IBleConnState state = getConnState2();
        if (state == null) {
            LOG.d("codeConfirmSucc fail! curr state is null!");
            disConnect();
            return -1;
        }

        MeldavexDevice dev = getCurrentDevice();
        if (dev == null) {
            LOG.d("codeConfirmSucc fail! device is empty!");
            disConnect();
            return -1;
        }

        if (state instanceof HandShakeOkState || state instanceof PairSuccState) {
            LOG.c("codeConfirmSucc succ!");
            dev.setPaired(true);
            stateMachine.setConnState(new PairSuccState());
            return 0;
        }

        LOG.c("codeConfirmSucc fail! curr state is {}!", state.getClass().getSimpleName());
        disConnect();
        return -1;
    }

    /**
     * Checks its input by throwing rather than returning a code: the type must be 0 or more, g.b
     * must not hold on the MAC, the serial is checked only when snChecker asks for it, and the
     * type must be supported. It does not wait for the handshake, so results arrive only through
     * the listeners.
     */
    @Override
    public void connect(Meldavex s) {

        LOG.c("invoke connect......");

        if (s.getType() < 0) {
            throw new IllegalArgumentException("Meldavex must setType first!");
        }

        if (g.b(s.getMac())) {
            throw new IllegalArgumentException("Meldavex Mac is blank!");
        }

        if (g.b(s.getSerNum()) && snChecker.isCheckSn()) {
            throw new IllegalArgumentException("sn is blank!");
        }

        if (!deviceSupport.getSupportTypes().contains(s.getType())) {
            throw new UnsupportedOperationException("device type:" + s.getType() + " no support!");
        }

        MeldavexDevice dev = SdkUtils.transferDevice(s, true);
        dev.setCheckSn(snChecker.isCheckSn());
        connectDevice(dev);
    }

    @Override
    public void disConnect() {
        LOG.c("invoke disConnect......");
        MeldavexConnHelper.getIns().disconnectDev();
    }

    @Override
    public Meldavex getMeldavex() {
        LOG.c("invoke getMeldavex......");
        MeldavexDevice dev = getCurrentDevice();
        if (dev == null) {
            return null;
        }
        return SdkUtils.transferMeldavex(dev);
    }

    @Override
    public int getConnStatus() {
        LOG.c("invoke getConnStatus......");
        MeldavexDevice dev = getCurrentDevice();
        // Reports 0 when no device is current.
        return dev == null ? 0 : dev.getConnState();
    }

    @Override
    public void setConnStatusListener(IMeldavexConnListener statusLi) {
        LOG.c("invoke setConnStatusListener......");
        this.connListener = statusLi;
    }

    /**
     * Waits at most mTimeOut ms and returns the same way on a signal, a timeout or an interrupt.
     * The InterruptedException is logged and swallowed, and await has already cleared the thread's
     * interrupted status.
     */
    private void awaitLock(Lock lock, Condition condition, long mTimeOut) {
        lock.lock();
        try {
            condition.await(mTimeOut, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            LOG.b("lockIt InterruptedException", e);
        } finally {
            lock.unlock();
        }
    }

    /**
     * The lock is held while calling signalAll, as Condition requires, or the call throws
     * IllegalMonitorStateException.
     */
    private void signalLock(Lock lock, Condition condition) {
        lock.lock();
        try {
            condition.signalAll();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Reports status -1 to the pair listener on a separate thread, so that call does not delay the
     * re-pair. It then runs pair() on the event thread and passes the result to onPairRes.
     */
    public void onEventAsync(PairCheckErrorEvent event) {
        if (pairListener == null) {
            LOG.e("No MeldavexPairListener, setMeldavexPairListener to deal pair error!");
        } else {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    pairListener.onPairStatus(-1);
                }
            }).start();
        }

        int ret = pair();
        if (pairListener == null) {
            LOG.e("No MeldavexPairListener, setMeldavexPairListener to deal pair res!");
        } else {
            pairListener.onPairRes(ret);
        }
    }

    public void onEventAsync(HandShakeOkEvent event) {
        if (handShaking) {
            handShakeOk = true;
            signalLock(connLock, connCondition);
        }
    }

    public void onEventAsync(ConnStatusEvent event) {
        notifyConnStatus(event.getStatus());
    }

    /**
     * The status is dropped when no listener has been set.
     */
    private void notifyConnStatus(int device_BLE_PAIRED) {
        if (connListener != null) {
            connListener.connStatus(device_BLE_PAIRED);
        }
    }

    /**
     * Gets the state machine again if the field is null before reading its state.
     */
    private IBleConnState getConnState2() {
        if (stateMachine == null) {
            stateMachine = MeldavexBleComm.getInstance();
        }
        return stateMachine.getConnState();
    }

    @Override
    public void setMeldavexPairListener(IMeldavexPairListener pairLi) {
        LOG.c("invoke setMeldavexPairListener......");
        this.pairListener = pairLi;
    }

    /**
     * A null result means no device is connected, and most methods here treat that as a connection
     * error.
     */
    public static MeldavexDevice getCurrentDevice() {
        return MeldavexConnHelper.getIns().getMeldavexDevice();
    }

    /**
     * Each call builds a new UpPinPairAdapter. On success it reports the current connection state
     * to the listener, and on failure it disconnects.
     */
    private int confirmPairByUp(String pairUUID) {

        pairAdapter = new UpPinPairAdapter();
        if (pairAdapter.confirmToPair(pairUUID)) {
            notifyConnStatus(getCurrentDevice().getConnState());
            return 0;
        }
        disConnect();
        return -1;
    }

    /**
     * A UUID that satisfies g.b, or one whose length is not exactly 32 characters, returns -1
     * without disconnecting. A null AuthResp is treated as a timeout, and both it and a failed
     * auth drop the link.
     */
    private int authPair(String pairUUID) {
        if (g.b(pairUUID)) {
            LOG.c("pair UUID is null!");
            return -1;
        }
        if (pairUUID.length() != 32) {
            LOG.c("pair UUID must be 16 bytes!");
            return -1;
        }
        AuthPairCmd adp = new AuthPairCmd(pairUUID);
        AuthResp auAns = adp.execute();
        if (auAns != null) {
            if (auAns.isSuccess()) {
                LOG.c("pair AUTH succ!");
                notifyConnStatus(getCurrentDevice().getConnState());
                return 0;
            } else {
                LOG.e("pair AUTH failed!");
                disConnect();
                return -1;
            }
        }

        LOG.e("maybe timeout for pair AUTH!");
        disConnect();
        return -1;
    }

    private void setPairToken(String pairToken) {
        this.pairToken = pairToken;
    }

    private String getPairToken() {
        return pairToken;
    }

}
