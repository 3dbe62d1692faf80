/*
 * Drives a single BLE link to the active MeldavexDevice through a state machine of IBleConnState
 * objects, sending framed commands and reassembling framed responses. State change requests go
 * through setConnState, which queues follow-up transitions on a ConnTaskManager, installs a state
 * under connStateLock and then runs that state's handle on the shared executor. Outgoing frames
 * from sendBaseCmd are optionally encrypted by safeCodec and written in 20-byte chunks. Incoming
 * notifications are gathered by ResponseReceiver until the header-declared length is reached, then
 * optionally decrypted by rawCodec and passed to the RespListener. BLEComm link callbacks,
 * EventBus events and a ReConnWatcher run every five seconds all feed back into the same state
 * machine.
 */
package com.garbebex.meldavex.ble.meldavex;

import android.bluetooth.BluetoothAdapter;
import android.os.SystemClock;
import android.util.Log;

import com.garbebex.meldavex.ble.base.BLEComm;
import com.garbebex.meldavex.ble.interf.IBLECommRes;
import com.garbebex.meldavex.ble.interf.IBLEReceiver;
import com.garbebex.meldavex.ble.meldavex.bean.MeldavexBleCommInfo;
import com.garbebex.meldavex.ble.meldavex.bean.MeldavexDevice;
import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.CmdSink;
import com.garbebex.meldavex.ble.meldavex.cmd.RespListener;
import com.garbebex.meldavex.ble.meldavex.cmd.crypto.CmdCallback;
import com.garbebex.meldavex.ble.meldavex.cmd.crypto.EncryptWrapper;
import com.garbebex.meldavex.ble.meldavex.cmd.crypto.KeyDerivation;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.SpeedModeResp;
import com.garbebex.meldavex.ble.meldavex.state.IBleConnState;
import com.garbebex.meldavex.ble.meldavex.state.impl.AbsBleConnState;
import com.garbebex.meldavex.ble.meldavex.state.impl.BLEClosedState;
import com.garbebex.meldavex.ble.meldavex.state.impl.ConnectedState;
import com.garbebex.meldavex.ble.meldavex.state.impl.ExceptionDisConnectState;
import com.garbebex.meldavex.ble.meldavex.state.impl.IdleState;
import com.garbebex.meldavex.ble.meldavex.state.impl.ManualDisConnectState;
import com.garbebex.meldavex.ble.meldavex.state.impl.PreStartConnectState;
import com.garbebex.meldavex.ble.meldavex.state.impl.StartConnectState;
import com.garbebex.meldavex.eventbus.ble.ActiveMeldavexResp;
import com.garbebex.meldavex.eventbus.ble.BleConnectedEvent;
import com.garbebex.meldavex.eventbus.ble.BleDisConnectedEvent;
import com.garbebex.meldavex.eventbus.ble.BleOpenEvent;
import com.garbebex.meldavex.eventbus.ble.ConnStatusEvent;
import com.garbebex.meldavex.eventbus.ble.FastModeDisconn;
import com.garbebex.meldavex.eventbus.ble.IBleEvent;
import com.garbebex.meldavex.util.BluetoothHelper;
import com.garbebex.meldavex.util.HexCodec;
import com.garbebex.meldavex.util.ThreadPools;

import de.greenrobot.event.EventBus;
import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MeldavexBleComm implements CmdSink {

    /**
     * Copies the device's service, notification, response and write UUIDs and its MAC into
     * BLEComm, then requests StartConnectState. The device fields are written before the Idle
     * check, so when the IllegalStateException is thrown they already point at the new device.
     */
    public void initBleComm(MeldavexDevice meldavexDevice) {
        LOG.debug("VG device initBleComm");
        MeldavexBleCommInfo meldavexBleCommInfo;
        synchronized (DEVICE_LOCK) {
            activeDevice = device = meldavexDevice;
            meldavexBleCommInfo = activeDevice.getMeldavexBleCommInfo();
            bleComm.setDevServiceUuid(meldavexBleCommInfo.getDevServiceUuid());
            bleComm.setClientCharacteristicConfig(meldavexBleCommInfo.getClientCharacteristicConfig());
            bleComm.setResponseUuids(meldavexBleCommInfo.getResponseUuids());
            bleComm.setWriteUuid(meldavexBleCommInfo.getWriteUuid());
            bleComm.setDevMac(activeDevice.getMac());
        }
        if (!(connState instanceof IdleState)) {
            LOG.error("MeldavexBLEComm state is not IdleState!");
            throw new IllegalStateException("MeldavexBLEComm state is not IdleState!");
        }
        setConnState(new StartConnectState());
    }

    private static final Logger LOG = LoggerFactory.getLogger(MeldavexBleComm.class
            .getSimpleName());

    private static final int CHUNK_SIZE = 20;

    private final Object connStateLock = new Object();
    private final Object stateLock = new Object();

    /**
     * Replaced only by setCurrentState under stateLock. It starts as IdleState, the only state
     * from which initBleComm accepts a new device.
     */
    private IBleConnState connState = new IdleState();
    private static byte[] initCmd;

    /**
     * safeCodec encrypts outgoing frames in sendCmd2 and rawCodec decrypts complete responses in
     * ResponseReceiver; when either is null, data passes through unchanged.
     */
    private EncryptWrapper safeCodec;
    private CmdCallback rawCodec;

    private BluetoothAdapter bluetoothAdapter;

    private BLEComm bleComm;

    private RespListener responseListener;

    private static final Object DEVICE_LOCK = new Object();
    /**
     * activeDevice is the process-wide current device and is nulled by clearDevice. device keeps
     * the last device given to initBleComm and is never cleared, so handleDisconnect can still
     * read its speed status after a reset to Idle.
     */
    private static MeldavexDevice activeDevice;
    private MeldavexDevice device;

    /**
     * The last status reported through ConnStatusEvent; onEventAsync compares against it so that
     * only changes are posted.
     */
    private static int connStatus = 0;

    private static final Object EVENT_LOCK = new Object();

    private ScheduledExecutorService scheduler;
    private ExecutorService executor;

    /**
     * The response being reassembled and the total frame length its first packet declared. Both
     * are reset before every send and on connect and on disconnect.
     */
    private byte[] recvBuffer;
    private int recvExpectedLen = 0;

    private final Object cmdSendLock = new Object();

    /**
     * While true, notifyConnStatus records status changes without posting them.
     */
    private boolean fastMode = false;

    private static MeldavexBleComm instance;

    private ConnTaskManager taskManager = new ConnTaskManager();

    /**
     * Registers with EventBus so the onEventAsync methods receive events and wires the BLEComm
     * callbacks. It then starts ReConnWatcher at a fixed five-second rate with no initial delay,
     * and makes ExpTimeCounter's twentieth tick disconnect the link on the executor.
     */
    private MeldavexBleComm() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        connStatus = 0;
        EventBus.getDefault().register(this);

        setInitCmd(KeyDerivation.getKeyBytes());
        bleComm = new BLEComm(new CommStateListener());
        bleComm.setBLEReceiver(new ResponseReceiver());

        // 定时监督 是否需要 重连设备
        scheduler = ThreadPools.getScheduledExecutor();
        // 定时任务
        scheduler.scheduleAtFixedRate(new ReConnWatcher(this), 0L, 5L, TimeUnit.SECONDS);

        executor = ThreadPools.getExecutor();

        ExpTimeCounter.setHandler(new ExceptionHandler() {
            @Override
            public void handleException() {
                executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        bleComm.disConnect();
                    }
                });
            }
        });
    }

    /**
     * Lazily creates the instance on the first call, so the constructor's EventBus registration
     * and watcher scheduling happen then, on the calling thread.
     */
    public static MeldavexBleComm getInstance() {
        if (instance == null) {
            instance = new MeldavexBleComm();
        }
        return instance;
    }

    public void connectBle() {
        bleComm.connect();
    }

    public void disconnectBle() {
        bleComm.disConnect();
    }

    /**
     * Runs three steps in order. It queues any follow-up transition for this request on
     * taskManager, installs a state synchronously with trySetState, and, only if that succeeded,
     * runs handle on the executor for whatever state is installed right after. That state can
     * differ from the request: for example, an unpaired device with Bluetooth off always gets
     * ManualDisConnectState. An exception from handle is logged and swallowed.
     */
    public void setConnState(final IBleConnState bleConnState) {

        scheduleStateChange(bleConnState);

        boolean trying = trySetState(bleConnState);
        final IBleConnState installed = getConnState();

        if (!trying) {
            LOG.trace("setConnState bleConnState({}) failed!", bleConnState.tag());
            return;
        }

        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    LOG.trace("handle bleConnState({}) start...", connState.tag());

                    // Handles the state trySetState installed, read before the task was queued:
                    // a state queued on taskManager meanwhile is not handled a second time.
                    installed.handle(MeldavexBleComm.this, activeDevice);

                    LOG.trace("handle bleConnState({}) over...", connState.tag());

                } catch (Exception e) {
                    LOG.trace("handle bleConnState exp!", e);
                }
            }

        });
    }

    /**
     * Only StartConnectState and ManualDisConnectState queue anything. A manual disconnect first
     * cancels every pending task, so a delayed StartConnectState from delayStartConnect cannot
     * reconnect after it. Queued tasks only call trySetState, so the states they install never
     * have handle run.
     */
    private void scheduleStateChange(final IBleConnState bleConnState) {
        synchronized (taskManager) {
            if (bleConnState instanceof StartConnectState) {
                delayStartConnect();
            } else if (bleConnState instanceof ManualDisConnectState) {
                LOG.info("ManualDisConnectState submit!");
                taskManager.cancelTasks();
                taskManager.submitTask(new Runnable() {
                    @Override
                    public void run() {
                        trySetState(new ManualDisConnectState());
                    }
                }, 0l);
            }
        }
    }

    /**
     * Installs a state under connStateLock and reports whether it did. With no active device it
     * resets to Idle and returns false. With an unpaired device and Bluetooth off it installs
     * ManualDisConnectState, whatever was requested, and returns true. From Idle it accepts only
     * StartConnectState; any other request clears the device, keeps Idle and returns false. From
     * any other state it accepts the request. An exception is logged and gives false.
     */
    private boolean trySetState(IBleConnState bleConnState) {
        boolean succ = false;
        synchronized (connStateLock) {
            try {
                LOG.trace("set blecomm state to {}", bleConnState.tag());

                if (activeDevice == null) {
                    LOG.debug("device null state no use!");
                    resetToIdle();
                    return succ;
                }

                if (!activeDevice.isPaired() && !isBluetoothOn()) {
                    setCurrentState(new ManualDisConnectState());
                    return true;
                }

                if (connState instanceof IdleState) {// 当前状态是空闲的.
                    // 开始连接 状态
                    if (bleConnState instanceof StartConnectState) {// 设置要连接状态
                        LOG.debug("IdleState to startState!");
                        setCurrentState(bleConnState);
                        succ = true;
                    } else {// 否则执行初始化的 状态IdleState.
                        LOG.debug("clear IdleState!");
                        resetToIdle();
                        succ = false;
                    }
                } else {
                    setCurrentState(bleConnState);
                    succ = true;
                }
            } catch (Exception e) {
                LOG.trace("set bleConnState exp!", e);
            }
        }
        return succ;
    }

    // 设置时间区域以延迟连接。
    private boolean delayStartConnect() {
        // While StartConnKeepTime is keeping, it queues PreStartConnectState at once and
        // StartConnectState after getTimeForUsing milliseconds, and returns true. Otherwise it
        // queues StartConnectState with no delay and returns false. scheduleStateChange ignores
        // the result.
        boolean result = false;
        if (StartConnectState.StartConnKeepTime.isKeeping()) {
            // Skips submitting while taskManager's running flag is set, that is, between a submit
            // and the start of the next posted task.
            if (taskManager.isRunning()) {
                LOG.warn("StartConnKeepTime task already submit!");
            } else {
                long timeSecondForUsing = StartConnectState.StartConnKeepTime.getTimeForUsing();
                LOG.info("StartConnKeepTime so submit task delay:{}ms!", timeSecondForUsing);
                taskManager.submitTask(new Runnable() {
                    @Override
                    public void run() {
                        trySetState(new PreStartConnectState());
                    }
                }, 0L);
                taskManager.submitTask(new Runnable() {// 延一定时间执行。
                    @Override
                    public void run() {
                        trySetState(new StartConnectState());
                    }
                }, timeSecondForUsing);
            }
            result = true;
        } else {
            LOG.info("StartConnectState submit!");
            taskManager.submitTask(new Runnable() {
                @Override
                public void run() {
                    trySetState(new StartConnectState());
                }
            }, 0L);
        }
        return result;
    }

    public boolean isBluetoothOn() {
        return BluetoothHelper.isAdapterEnabled(bluetoothAdapter);
    }

    /**
     * Stamps the state with the elapsed-realtime at creation and copies the pairing, OTA and
     * Bluetooth-on flags current at that moment. ReConnWatcher later times the state from this
     * stamp and uses these flags to choose between reconnecting and disconnecting. When there is
     * an active device, the state is also attached to it.
     */
    private void prepareStateFields(AbsBleConnState absBleConnState) {
        absBleConnState.setInitTime(SystemClock.elapsedRealtime());
        if (activeDevice != null) {
            activeDevice.setBleConnState(absBleConnState);
            absBleConnState.setPaired(activeDevice.isPaired());
            absBleConnState.setOtaRun(activeDevice.isOtaRun());
        }
        if (isBluetoothOn()) {
            absBleConnState.setBleOpen(true);
        } else {
            absBleConnState.setBleOpen(false);
        }
    }

    /**
     * Every state change passes through here. Any IBleConnState passed in must be an
     * AbsBleConnState, or the cast throws ClassCastException.
     */
    private void setCurrentState(IBleConnState bleConnState) {
        synchronized (stateLock) {
            prepareStateFields((AbsBleConnState) bleConnState);
            connState = bleConnState;
            LOG.trace("curr blecomm state is {}", connState.tag());
        }
    }

    public IBleConnState getConnState() { // 获得状态
        synchronized (stateLock) {
            return connState;
        }
    }

    /**
     * Encrypts the frame when safeCodec is set, clears any half-received response, then writes it
     * in CHUNK_SIZE slices with the same timeout, stopping at the first failed write. For example,
     * a 45-byte frame goes out as bytes 0-19, 20-39 and 40-44, and an empty frame still makes one
     * empty write.
     */
    public boolean sendCmd2(byte[] data, int timeout) {

        LOG.trace("send cmd to ble dev:{}", HexCodec.toHexString(data));
        Log.i("sampledev", "MeldaVexBLEComm--1-sendCmd()--byteData=" + Arrays.toString(data));
        Log.i("sampledev", "MeldaVexBLEComm--1-sendCmd()--Hex=" + HexCodec.toHexString(data));
        if (safeCodec != null) {
            data = safeCodec.wrapEncrypted(data);
            LOG.trace("send safe cmd to ble dev:{}", HexCodec.toHexString(data));
            Log.i("sampledev", "MeldaVexBLEComm--1-sendCmd()--BleHex=" + HexCodec.toHexString(data));
        }
        // Discards leftovers of an earlier reply, so the next notification is parsed as the header
        // of this command's reply.
        resetRecvBuffer();
        // 按 CHUNK_SIZE 分包发送, 至少发送一包
        for (int offset = 0; ; offset += CHUNK_SIZE) {

            int end = offset + CHUNK_SIZE;
            byte[] btWriteData = ArrayUtils.subarray(data, offset, end);
            boolean succ = bleComm.sendCmd(btWriteData, timeout);
            if (!succ) return succ;
            if (end >= data.length) return succ;
        }
    }


    /**
     * In Idle the link was released on purpose: it posts BleDisConnectedEvent, then either posts
     * FastModeDisconn when the remembered device is in speed mode 1 or returns that device's speed
     * status to normal. Any other state counts as unexpected: with Bluetooth on it goes to
     * ExceptionDisConnectState, otherwise to BLEClosedState unless already there.
     */
    private void handleDisconnect() {
        if (connState instanceof IdleState) { // 设置的空闲
            LOG.info("postConnState deal disconn!");
            postDisconnectedEvent();
            if (device != null) {

                if (device.getSpeedStatus().getSpeedMode() == 1) { // 判断是不是快速连接
                    LOG.info("postConnState event FastModeDisconn post!");
                    EventBus.getDefault().post(new FastModeDisconn());
                } else {
                    LOG.debug("postConnState not fast req FastModeDisconn post!");
                    device.getSpeedStatus().toNormalStatus();
                }
            }
        } else {
            LOG.info("postConnState deal disconn not mannual case@!");
            if (isBluetoothOn()) {
                setConnState(new ExceptionDisConnectState());
            } else if (!(connState instanceof BLEClosedState)) {
                setConnState(new BLEClosedState());
            }
        }
    }

    public void postDisconnectedEvent() {
        EventBus.getDefault().post(new BleDisConnectedEvent());
    }

    // 重置接收缓存。
    private void resetRecvBuffer() {
        recvBuffer = null;
        recvExpectedLen = 0;
    }

    /**
     * Nulls the static activeDevice and every target setting in BLEComm under DEVICE_LOCK;
     * trySetState then treats any request as having no device.
     */
    public void clearDevice() {
        synchronized (DEVICE_LOCK) {
            activeDevice = null;
            bleComm.setDevServiceUuid(null);
            bleComm.setClientCharacteristicConfig(null);
            bleComm.setResponseUuids(null);
            bleComm.setWriteUuid(null);
            bleComm.setDevMac(null);
        }
    }

    /**
     * Called when a request is refused from Idle and by ReConnWatcher's dead-state reset. It sets
     * IdleState directly, bypassing trySetState, and no handle is run.
     */
    public void resetToIdle() {
        try {
            clearDevice();
            setCurrentState(new IdleState());
        } catch (Exception e) {
            LOG.trace("resetToIdle exp!", e);
        }
    }

    /**
     * cmdSendLock serialises callers, so the chunks of two frames are never interleaved on the
     * write characteristic. Exceptions from building or sending the frame are logged and return
     * false.
     */
    @Override
    public boolean sendBaseCmd(MeldavexCmd meldavexCmd) {// 发送命令.
        boolean succ = false;

        synchronized (cmdSendLock) {
            long t1 = SystemClock.elapsedRealtime();
            try {
                byte[] rawCmd = meldavexCmd.buildFrame();

                succ = sendCmd2(rawCmd, meldavexCmd.getTimeout());

                if (succ) {
                    LOG.debug("send BaseMeldavexCmd succ!");
                    long t2 = SystemClock.elapsedRealtime();
                    long t = (t2 - t1);
                    LOG.trace("meldavexCmd({},{}) send cost time: {}", meldavexCmd.getCode(), meldavexCmd.getDefaultSubCode(), t);
                } else {
                    LOG.warn("send BaseMeldavexCmd fail!");
                }
            } catch (Exception e) {
                LOG.trace("send BaseMeldavexCmd exp!", e);
            }

            return succ;

        }
    }

    /**
     * Maps BLEComm status 3 to 0 and every other value to 1.
     */
    @Override
    public int getConnStatus() {
        return bleComm.getConnStatus() == 3 ? 0 : 1;
    }


    @Override
    public void setResponseListener(RespListener responseListener) {
        this.responseListener = responseListener;
    }

    /**
     * Runs on an EventBus background thread, serialised by EVENT_LOCK. A BleOpenEvent received in
     * BLEClosedState restarts the connection. Then, for every event, the active device's status (0
     * with no device) is compared with the last reported one, and a ConnStatusEvent goes out only
     * on a change.
     */
    public void onEventAsync(IBleEvent bleEvent) {
        synchronized (EVENT_LOCK) {

            LOG.trace("MeldavexBLEComm GET BleEvnent: {}", bleEvent.getClass().getSimpleName());
            if (bleEvent instanceof BleOpenEvent) // 查看蓝牙是打开的状态
                if (connState != null) {
                    if (connState instanceof BLEClosedState) {
                        // Submitted to the executor rather than run here, so setConnState does not
                        // run while EVENT_LOCK is held.
                        executor.submit(new Runnable() {
                            @Override
                            public void run() {
                                setConnState(new StartConnectState());
                            }
                        });
                    }
                }

            int currStatus = currentConnStatus();

            if (connStatus == currStatus) {
                LOG.info("same ConnStatus...");
                return;
            }
            notifyConnStatus(currStatus);

        }
    }

    private void notifyConnStatus(int newStatus) {
        connStatus = newStatus;
        if (fastMode) { // 快速发送
            LOG.info("toFastModeRun post no ConnStatusEvent!");
        } else {
            ConnStatusEvent connStatusEvent = new ConnStatusEvent();
            connStatusEvent.setStatus(newStatus);
            EventBus.getDefault().post(connStatusEvent);
        }
    }

    public void enableFastMode() {
        fastMode = true;
    }

    /**
     * Posts the stored status when fast mode ends, unless it equals 1. This is the only place a
     * status recorded while fastMode was true gets posted.
     */
    public void disableFastMode() {
        fastMode = false;
        if (connStatus != 1) {
            ConnStatusEvent connStatusEvent = new ConnStatusEvent();
            connStatusEvent.setStatus(connStatus);
            EventBus.getDefault().post(connStatusEvent);
        }
    }

    private int currentConnStatus() {
        return (activeDevice == null ? 0 : activeDevice.getConnState());
    }

    public static MeldavexDevice getActiveDevice() {
        synchronized (DEVICE_LOCK) {
            return activeDevice;
        }
    }

    /**
     * 接收数据 处理收到的 数据
     */
    class ResponseReceiver implements IBLEReceiver { // 接收返回的数据

        /**
         * Reassembles one response from successive notifications. The first packet needs at least
         * 5 bytes. When byte 4 is 0xff the frame is long: its payload length is bytes 5 and 6
         * little-endian plus a 7-byte header. Otherwise byte 4 is the payload length plus a 5-byte
         * header. For example, 0xff,0x10,0x01 declares 0x0110 = 272 + 7 = 279 bytes, and 0x0c
         * declares 12 + 5 = 17. Later packets are appended until the length is met exactly;
         * overshooting drops the buffer.
         */
        @Override
        public void receive(final byte[] resHex) { // 接收对应的16进制的数据。
            LOG.trace("receive ble response:{}", HexCodec.toHexString(resHex));
            if (ArrayUtils.isEmpty(recvBuffer)) { // 没有数据
                if (resHex == null || resHex.length < 5) {
                    LOG.error("resHex for ble too short!!!");
                    return;
                }
                if (resHex[3] != 0x01) { // 接收下位机的数据
                    resetRecvBuffer();
                    LOG.error("Resp for dev data dir error!");
                }
                if (resHex[4] == (byte) 0xff) {
                    if (resHex.length < 7) {
                        LOG.error("resHex for ble too short!!!");
                        return;
                    }
                    recvExpectedLen = ((resHex[6] & 0xff) << 8) | (resHex[5] & 0xff); // 真实的字节点数
                    recvExpectedLen = recvExpectedLen + 7; // 字节数总长度
                } else {// 汇总数据数
                    recvExpectedLen = (resHex[4] & 0x00ff); //第四字节有效数据的个数
                    recvExpectedLen = recvExpectedLen + 5; // 数据数 + 5
                }
                recvBuffer = resHex;
            } else {
                recvBuffer = ArrayUtils.addAll(recvBuffer, resHex) ; // 返回一个数组
            }

            // An exact length completes the frame. It is copied, and the buffer is reset before
            // decrypting, so the next notification starts a new frame. The result then goes to
            // responseListener if one is set.
            if (recvBuffer.length == recvExpectedLen) { // 相等数组等于数值长度(相当于转移数据的长度)
                // 判断命令是否结束
                byte[] respData = Arrays.copyOf(recvBuffer, recvExpectedLen);
                LOG.trace("final resp from ble Ciphertext:{}", HexCodec.toHexString(respData));

                resetRecvBuffer(); // 初始化
                if (rawCodec != null) {
                    respData = rawCodec.wrapDecrypted(respData);
                    LOG.trace("final safeToRaw resp from ble:{}", HexCodec.toHexString(respData));
                }
                Log.i("sampledev", "MeldavexBLEComm---receive()--组合后的数据Hex=" + HexCodec.toHexString(respData));
                if (responseListener != null) { // 不为空（相当消息接收中心，当数据数量满足后通知对应的消息接收者）
                    responseListener.onResponse(respData);
                }
            } else if (recvBuffer.length > recvExpectedLen) {
                resetRecvBuffer();
                LOG.error("Resp for dev data more than len!");
            }
        }
    }

    /**
     * Precondition: an active device must be set, since activeDevice is dereferenced directly.
     */
    @Override
    public boolean isOtaRun() {
        return activeDevice.isOtaRun();
    }

    @Override
    public MeldavexDevice getDevice() {
        return getActiveDevice();
    }

    public EncryptWrapper getSafeCodec() {
        return safeCodec;
    }

    public void setSafeCodec(EncryptWrapper safeCodec) {
        this.safeCodec = safeCodec;
    }

    public CmdCallback getRawCodec() {
        return rawCodec;
    }

    public void setRawCodec(CmdCallback rawCodec) {
        this.rawCodec = rawCodec;
    }

    /**
     * Reloads the key bytes from KeyDerivation whenever the cached array is null or empty.
     */
    public static byte[] getInitCmd() {
        if (ArrayUtils.isEmpty(initCmd)) {
            setInitCmd(KeyDerivation.getKeyBytes());
        }
        return initCmd;
    }

    private static void setInitCmd(byte[] initCmd) {
        MeldavexBleComm.initCmd = initCmd;
    }

    /**
     * Link up clears the receive buffer. Link down clears it and runs handleDisconnect.
     * Device-ready moves to ConnectedState and posts BleConnectedEvent after a 500 ms delay.
     */
    class CommStateListener implements IBLECommRes {// 底层BLEComm的数据状态返回
        @Override
        public void onConnSucc() {
            resetRecvBuffer();
            LOG.info("BLE CONNECT OK!");
        }

        @Override
        public void onDisConn() {
            resetRecvBuffer();
            handleDisconnect();
        }

        @Override
        public void onDevConnOk() {
            // A new Timer per callback runs the transition on its own thread 500 ms later, so
            // BLEComm's callback thread does not run it.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    setConnState(new ConnectedState());
                    EventBus.getDefault().post(new BleConnectedEvent()); // 通知广播
                }
            }, 500);
        }
    }

    /**
     * Only SpeedModeResp has an effect: mode 1 returns the active device's speed status to normal,
     * while mode 0 and any other value are only logged.
     */
    public void onEventAsync(final ActiveMeldavexResp e) {
        LOG.debug("ActiveMeldavexResp got!");
        if (e.getMeldavexCmdResp() != null) { // 如果不为空
            if (e.getMeldavexCmdResp() instanceof SpeedModeResp) { // 快速模式
                SpeedModeResp resp = (SpeedModeResp) e.getMeldavexCmdResp();
                LOG.info("Active ChangeBtSpeedCmdResp got!");
                if (resp.getMode() == 1) {
                    LOG.info("Active ChangeBtSpeedCmdResp : slow mode!");
                    if (activeDevice != null) {
                        activeDevice.getSpeedStatus().toNormalStatus(); // 下位机不切换(需要切换成正常模式)
                    }
                } else if (resp.getMode() == 0) {
                    LOG.info("Active ChangeBtSpeedCmdResp : Fast mode!");
                } else {
                    LOG.info("Active ChangeBtSpeedCmdResp : {} mode!", resp.getMode());
                }
            }
        }
    }

}
