/*
 * Connects a MeldavexDevice through the shared UpBLEHelper, runs the setup commands and
 * authentication, and reports link state as ConnStatusEvent posts on the default EventBus. A
 * connect call first runs connDevWithCallback, which builds or reuses the UpBtDev, opens the link,
 * runs an optional callback and checks the OTA flag for type 38. It then runs finishConnect, which
 * checks the mode, calls initDeviceInfo, and then either posts a handshake event or calls upAuth.
 * exeShortConnBiz queues short-connection tasks in shortConnMap, and exeShortConnsForMac drains
 * them once setup reaches that step. A background AutoReConnUpDev thread, started by the
 * constructor, retries the connection while the helper reports -1, and EventBus events plus the
 * onSx callback feed link changes back into the posted status.
 */
package com.garbebex.unionpay.adapter.sharkeyapp;

import android.bluetooth.BluetoothAdapter;
import android.os.SystemClock;

import com.unionpay.blepayservice.SeInfoStore;
import com.garbebex.appstate.AppBackgroundEvent;
import com.garbebex.appstate.AppForegroundEvent;
import com.garbebex.meldavex.DevConnAdapter;
import com.garbebex.meldavex.MacMatcher;
import com.garbebex.meldavex.ble.meldavex.bean.MeldavexDevice;
import com.garbebex.meldavex.ble.meldavex.cmd.CmdSender;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.GetSnCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.GetVersionCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.QueryAppSupportCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.QueryAppVersionCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.QueryAppVersionResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.QueryDeviceSupportFunctionCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.QueryDeviceSupportFunctionCmdResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.SetSpeedCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.SnResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.TimeSyncRequest;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.TimeSyncResponse;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.VersionResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.basic.BaseCmdRes;
import com.garbebex.meldavex.util.BluetoothUtils;
import com.garbebex.meldavex.util.ExecutorUtil;
import com.garbebex.meldavex.util.HexUtil;
import com.garbebex.meldavex.util.SyncUtil;
import com.garbebex.meldavex.util.VersionUtils;
import com.garbebex.meldavex.eventbus.ble.BleDisConnectedEvent;
import com.garbebex.meldavex.eventbus.ble.ConnStatusEvent;
import com.garbebex.meldavex.eventbus.ble.HandShakeOkEvent;
import com.garbebex.unionpay.IUpPairInfoSave;
import com.garbebex.unionpay.UpInit;
import com.garbebex.unionpay.UpPairInfo;
import com.garbebex.unionpay.bt.custom.UpBLEHelper;
import com.garbebex.unionpay.bt.custom.UpBtDev;
import com.garbebex.unionpay.bt.custom.UpSxListener;
import com.garbebex.unionpay.bt.custom.cmd.CmdAuth;
import com.garbebex.unionpay.bt.custom.cmd.CmdAuthResp;
import com.garbebex.unionpay.bt.custom.cmd.CmdTransceiver;
import com.garbebex.unionpay.bt.custom.cmd.custom.CtmOtaFlagQuery;
import com.garbebex.unionpay.bt.custom.cmd.custom.CtmOtaFlagQueryResp;
import com.garbebex.unionpay.bt.event.IUpEvent;
import com.garbebex.unionpay.bt.event.SwitchOtaFailEvent;
import com.garbebex.unionpay.bt.event.UpConnEvent;
import com.garbebex.unionpay.bt.event.UpOtaFailEvent;
import com.garbebex.unionpay.bt.event.UpRepairResEvent;
import com.garbebex.unionpay.bt.event.UpRepairlEvent;
import com.garbebex.unionpay.bt.event.UpShortConnStartEvent;

import de.greenrobot.event.EventBus;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements the Meldavex connection interface on top of the UnionPay BLE helper. connLock
 * serializes short-connection work with the reconnect thread. deviceLock guards the current
 * device, and fastModeLock serializes toFastMode.
 */
public class UpDevConnHelperImpl implements DevConnAdapter, UpSxListener {
    static final Logger LOGGER = LoggerFactory.getLogger(UpDevConnHelperImpl.class.getSimpleName());
    /**
     * Address given to the interim UpBtDev that connDevWithCallback installs while a device's MAC
     * is still empty; it is replaced as soon as matchMac resolves the real address.
     */
    private static final String BROADCAST_MAC = "FF:FF:FF:FF:FF:FF";
    /**
     * Current device, written through setCurrentDevice and read through getMeldavexDevice under
     * deviceLock; onSx and toFastMode read the field directly.
     */
    MeldavexDevice device;

    private final Object deviceLock = new Object();
    final Object connLock = new Object();
    /**
     * While true, postConnStatus drops every status post, so the disconnect and reconnect
     * performed inside toFastMode stay invisible to status listeners; toFastMode resets it in a
     * finally block.
     */
    private volatile Boolean fastModeFlag = false;
    private final Object fastModeLock = new Object();

    /**
     * Pending short-connection tasks as keys, with their submitTime as the value; only the keys
     * are read. The map is emptied after every drain, after a failed on-demand reconnect, and on
     * the initDeviceInfo paths that turn short connections off.
     */
    private ConcurrentHashMap shortConnMap = new ConcurrentHashMap();
    /**
     * Used only as a monitor in exeShortConnsForMac, so two drains of shortConnMap never overlap.
     */
    private final SyncUtil bizShortConnLock = new SyncUtil("bizShortConnSync");

    /**
     * Set to true by disconnectShortConn and back to false only after exeShortConnBiz reconnects
     * successfully; while it is true the reconnect thread skips its attempts and reconnection
     * happens on demand in exeShortConnBiz.
     */
    volatile boolean shortConnDisconnected;

    UpBLEHelper bleHelper;

    /**
     * Registering with EventBus is what routes events to the onEventAsync handlers below; the
     * reconnect thread starts here, so it exists once per instance, and getIns keeps that to a
     * single instance.
     */
    UpDevConnHelperImpl() {
        bleHelper = UpBLEHelper.getIns();
        EventBus.getDefault().register(this);
        new AutoReConnUpDev(this).start();
    }

    /**
     * Holder idiom: INSTANCE is built on the first getIns call, and JVM class initialization
     * guarantees it is built only once even under concurrent first calls.
     */
    private static final class LazyHolder {
        static final DevConnAdapter INSTANCE = new UpDevConnHelperImpl();

        private LazyHolder() {
        }
    }

    /**
     * Every status change this class reports goes through here, so fast mode can silence them all
     * in one place.
     */
    private void postConnStatus(int status) {
        if (fastModeFlag) {
            // 快速模式不直接push出去
            return;
        }
        ConnStatusEvent event = new ConnStatusEvent();
        event.setStatus(status);
        EventBus.getDefault().post(event);
    }

    /**
     * For each queued task whose MAC equals mac, computes how long it still has to wait and how
     * long it may still run. Example: submitTime 1000, delayExec 500, maxWaitTime 5000, now 1200
     * gives exeDelay 300, elapsed 200 and timeout 4800, so the task runs after a 300 ms sleep. At
     * now 6500 the timeout is -500 and the task is dropped. Tasks for other MACs are skipped, yet
     * the clear() below still removes them. The caller blocks for up to 30 seconds while tasks
     * run.
     */
    private void exeShortConnsForMac(final String mac) {
        synchronized (bizShortConnLock) {
            if (!shortConnMap.isEmpty()) {
                // A fresh cached pool for each drain lets the queued tasks, including their delay
                // sleeps, run in parallel rather than one after another.
                final ExecutorService singlePool = ExecutorUtil.newCachedThreadPool();
                final long currentTime = SystemClock.elapsedRealtime();
                for (Object entryObj : shortConnMap.entrySet()) {
                    final Map.Entry entry = (Map.Entry) entryObj;
                    final BtBizShortConn key = (BtBizShortConn) entry.getKey();
                    if (!StringUtils.equals(mac, key.getDevMac())) {
                        LOGGER.warn("BtBizShortConn cannot exe, mac diff!");
                        continue;
                    }
                    // Time still to wait before the task's requested start: negative or zero means
                    // it is already due and is submitted directly.
                    final long exeDelay = key.getDelayExec() + key.submitTime - currentTime;//to exe
                    final Callable biz = key.getBtBizShortConn();
                    long timeOutDura = currentTime - key.submitTime;//from submit
                    LOGGER.debug("conn cost time:{}", timeOutDura);
                    // Remaining budget of maxWaitTime after the time already spent since
                    // submission; zero or below means the task expired while the connection was
                    // being made.
                    long timeout = key.getMaxWaitTime() - timeOutDura;
                    if (timeout > 0) {
                        if (exeDelay > 0) {
                            singlePool.submit(new Runnable() {
                                @Override
                                public void run() {
                                    LOGGER.debug("exeBizShortConn exeDelay:{}!", exeDelay);
                                    try {
                                        Thread.sleep(exeDelay);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        key.getBtBizShortConn().call();
                                    } catch (Exception e) {
                                        LOGGER.warn("BtBizShortConn exp!", e);
                                    }
                                }
                            });
                        } else {
                            LOGGER.debug("exeBizShortConn direct!");
                            singlePool.submit(biz);
                        }
                    } else {
                        LOGGER.warn("exeBizShortConn error for timeout:{}!", timeout);
                    }
                }
                // Clears the queue after the loop, so every entry is consumed by this drain
                // whether it was run, skipped for MAC or dropped for timeout.
                shortConnMap.clear();
                long finalWaitBegin = SystemClock.elapsedRealtime();
                singlePool.shutdown();
                try {
                    // The boolean result is not checked: after 30 seconds the method returns even
                    // if tasks are still running, and the caller's connLock is released with them
                    // in flight.
                    singlePool.awaitTermination(30, TimeUnit.SECONDS);
                    LOGGER.debug("all exeBizShortConn over cost:{}", SystemClock.elapsedRealtime() - finalWaitBegin);
                } catch (InterruptedException e) {
                    LOGGER.error("exeBizShortConn InterruptedException!", e);
                }
            }
        }
    }

    /**
     * Returns true only for the "0000" reply. A null reply, the "55AA" reply and any other value
     * all return false, and only "55AA" also posts UpOtaFailEvent.
     */
    private boolean verifyOtaFlag(MeldavexDevice device) {
        boolean otaSucc;
        CtmOtaFlagQueryResp or = (CtmOtaFlagQueryResp) new CtmOtaFlagQuery().sendSync();
        if (null == or) {
            // 可能是旧版本没有OtaFlagQuery这个命令的abm设备
            LOGGER.warn("may not support OtaFlagQuery");
            otaSucc = false;
        } else if (StringUtils.equals(or.getOtaSucc(), "55AA")) {
            // 设备升级失败
            EventBus.getDefault().post(new UpOtaFailEvent(device));
            otaSucc = false;
        } else {
            // "0000" 为设备升级成功
            otaSucc = StringUtils.equals(or.getOtaSucc(), "0000");
        }
        return otaSucc;
    }

    /**
     * Sets the current device before anything else, so status lookups see it while the link is
     * being made. Rejection paths call disconnectDev and clear it, while a failed link keeps it
     * via disconnectPassive. Returns true only when the link is up and, for type 38, the OTA flag
     * checks out.
     */
    private boolean connDevWithCallback(MeldavexDevice device, Callable callable) {
        LOGGER.debug("VG device connDevOnly");
        setCurrentDevice(device);
        UpBtDev upBtDev = bleHelper.getUpBtDev();
        if (null == upBtDev) {
            LOGGER.debug("VG device upBtDev == null");
            // With an empty MAC the device is first registered under the broadcast address;
            // matchMac then derives the real MAC from the scan data and writes it into the device,
            // after which a second UpBtDev with that MAC replaces the first.
            if (isMacMatchRequired(device)) {
                LOGGER.debug("VG device 需要mac匹配");
                upBtDev = newUpBtDevWithBroadcastMac(device);
                bleHelper.setUpBtDev(upBtDev);
                upBtDev.setConnStatus(-2);
                if (matchMac(device)) {
                    upBtDev = newUpBtDev(device);
                    bleHelper.setUpBtDev(upBtDev);
                    upBtDev.setConnStatus(-2);
                } else {
                    LOGGER.error("match mac ERROR:{}!", device.getScanCustomData());
                    disconnectDev();
                    return false;
                }
            } else {
                LOGGER.debug("VG device 不需要匹配mac");
                upBtDev = newUpBtDev(device);
                bleHelper.setUpBtDev(upBtDev);
                upBtDev.setConnStatus(-2);
            }
        } else {
            LOGGER.debug("VG device 银联设备不为空");
            // 已有银联设备时须为同一设备
            if (!StringUtils.equalsIgnoreCase(device.getMac(), upBtDev.getMac())) {
                LOGGER.error("meldavex up mac no same!");
                disconnectDev();
                return false;
            }
        }
        // Makes this object the receiver of onSx callbacks for the device.
        upBtDev.setUpSxListener(this);
        if (bleHelper.connDev(upBtDev)) {
            if (null != callable) {
                try {
                    // The callback runs after the link is up but before the OTA check and before
                    // finishConnect's setup; exceptions are only logged and the callback's return
                    // value is not read, so it never decides whether the connection succeeds.
                    callable.call();
                } catch (Exception e) {
                    LOGGER.error("exeAfterConn exp!", e);
                }
            }
            if (device.getType() == 38) {
                if (!verifyOtaFlag(device)) {
                    LOGGER.error("meldavex up ota failed!");
                    disconnectDev();
                    return false;
                }
            }
            return true;
        } else {
            LOGGER.warn("connDev failed disconnectPassive!");
            // A failed link uses disconnectPassive, which keeps the current device so
            // AutoReConnUpDev can retry, and signals the failure with BleDisConnectedEvent instead
            // of a ConnStatusEvent.
            disconnectPassive();
            EventBus.getDefault().post(new BleDisConnectedEvent());
            return false;
        }
    }

    /**
     * Drops only the link. Unlike disconnectDev, it leaves the current device set and posts no
     * status.
     */
    private void disconnectPassive() {
        LOGGER.info("disconnectPassive updev!");
        bleHelper.disConn();
    }

    private boolean connDevOnly(MeldavexDevice device) {
        return connDevWithCallback(device, null);
    }

    /**
     * The flag is set under connLock, so any reconnect pass or exeShortConnBiz call already
     * holding the lock finishes before the link is dropped; after that, the reconnect thread
     * leaves the device disconnected until exeShortConnBiz reconnects it.
     */
    private void disconnectShortConn() {
        synchronized (connLock) {
            shortConnDisconnected = true;
        }
        LOGGER.info("disconnectShortConn updev!");
        bleHelper.disConn();
    }

    /**
     * An empty address means the real MAC has to be derived from the device's scan data.
     */
    private boolean isMacMatchRequired(MeldavexDevice device) {
        return BluetoothUtils.isEmptyAddress(device.getMac());
    }

    /**
     * For devices that support AbM, the mode query decides the path: 1 switches to mode B first, 2
     * proceeds, and any other reply drops the link. Then comes initDeviceInfo; an unpaired device
     * ends with HandShakeOkEvent, and a paired one must pass upAuth. Every failure drops the link
     * passively, keeping the device set.
     */
    private boolean finishConnect(MeldavexDevice device) {
        boolean initSucc;
        UpBtDev upBtDev = bleHelper.getUpBtDev();
        if (upBtDev.isSupportAbM()) {
            final int curMode = bleHelper.queryMode();
            switch (curMode) {
                case 1:
                    // 处于模式A，需切换到模式B
                    LOGGER.info("curr Mode is A, need switch to B");
                    if (!bleHelper.switchToModeB()) {
                        LOGGER.error("switch to B error!!!");
                        disconnectPassive();
                        return false;
                    }
                    setCurrentDevice(device);
                    break;
                case 2:
                    // 处于模式B
                    LOGGER.info("curr Mode is B conn go!");
                    break;
                default:
                    LOGGER.error("query Mode error!!!");
                    disconnectPassive();
                    return false;
            }
        }
        upBtDev.setWorkMode(2);
        // Runs only after the mode check, so the setup commands below always reach a device in
        // mode B.
        if (!initDeviceInfo(device)) {
            disconnectPassive();
            return false;
        }
        if (!device.isPaired()) {
            HandShakeOkEvent event = new HandShakeOkEvent();
            EventBus.getDefault().post(event);
            initSucc = true;
        } else {
            initSucc = upAuth(device);
        }
        return initSucc;
    }

    /**
     * Sends, in order: time sync, SN, firmware version, function support (fixed bytes for type
     * 38), app info and city code when the support flags ask for them, then stores the support hex
     * and picks the short-connection setting. The method returns true only from the three final
     * branches; any earlier null or blank reply returns false, and finishConnect then drops the
     * link.
     */
    private boolean initDeviceInfo(MeldavexDevice device) {
        boolean initSucc = false;
        TimeSyncResponse tQuery = (TimeSyncResponse) new TimeSyncRequest().sendSync();
        if (null == tQuery) {
            LOGGER.error("up set time ERROR!");
            initSucc = false;
        } else {
            LOGGER.debug("up set time succ!");
        }
        if (null != tQuery) {
            // 获取 SN
            SnResp snResp = (SnResp) new GetSnCmd().sendSync();
            if (null == snResp) {
                LOGGER.error("up sn get ERROR!");
                initSucc = false;
            } else {
                LOGGER.debug("up sn is:{}", snResp.getSn());
                device.setSn(snResp.getSn());
                VersionResp getVersion = (VersionResp) new GetVersionCmd().sendSync();
                if (null == getVersion) {
                    LOGGER.info("not support DeviceVerCmd");
                    initSucc = false;
                } else {
                    LOGGER.info("firmware ver is:{}", getVersion.getVersion());
                    device.setVersion(getVersion.getVersion());
                    byte[] supportByte;
                    // Type 38 devices are not queried for function support; these fixed bytes are
                    // used for them instead.
                    if (device.getType() == 38) {
                        supportByte = new byte[]{0x40, 0x11, (byte) 0xfe, (byte) 0xe3};
                        device.getFuncSupport().initFuncSupportUP(supportByte);
                        shortConnMap.clear();
                    } else {
                        QueryDeviceSupportFunctionCmdResp responseSupport = (QueryDeviceSupportFunctionCmdResp) new QueryDeviceSupportFunctionCmd().sendSync();
                        if (null == responseSupport) {
                            LOGGER.warn("respSupp cmd error send!");
                            return false;
                        } else {
                            supportByte = responseSupport.getSupportData();
                            if (ArrayUtils.isEmpty(supportByte)) {
                                LOGGER.error("preConnCmd SupportFunctionCmdResp -- null!");
                                return false;
                            } else {
                                // The support bytes are stored as hex, keyed by the device MAC,
                                // for later lookups through SeInfoStore.
                                SeInfoStore.getInstance().saveAppSupport(device.getMac(), HexUtil.bytesToHex(supportByte));
                                LOGGER.debug("preConnCmd SupportFunctionCmdResp succ send!");
                            }
                        }
                    }
                    if (device.getFuncSupport().isAppinfoPreset()) {
                        QueryAppSupportCmd queryApp = new QueryAppSupportCmd();
                        BaseCmdRes resApp = (BaseCmdRes) queryApp.sendSync();
                        if (null == resApp) {
                            return false;
                        }
                        // The pair id is read from the command object after sendSync; resApp is
                        // checked only for null.
                        String getAppSupportHex = queryApp.getDefaultPairId();
                        if (StringUtils.isBlank(getAppSupportHex)) {
                            LOGGER.error("getAppSupportHex null!");
                            return false;
                        }
                        LOGGER.info("getAppSupportHex:{}", getAppSupportHex);
                        SeInfoStore.getInstance().saveAppInfo(device.getMac(), getAppSupportHex);
                    }
                    if (device.getFuncSupport().isCityCodeQuery()) {
                        // The version name returned by QueryAppVersionCmd is what gets stored as
                        // the city code.
                        QueryAppVersionResp responseCity = (QueryAppVersionResp) new QueryAppVersionCmd().sendSync();
                        if (null == responseCity) {
                            LOGGER.error("up queryCityCodeCmd run fail!");
                            return false;
                        }
                        String getCityCode = responseCity.getVersionName();
                        if (StringUtils.isBlank(getCityCode)) {
                            LOGGER.error("getCityCode null!");
                            return false;
                        }
                        if (StringUtils.equalsIgnoreCase("FFFF", getCityCode)) {
                            // FFFF 时使用默认城市代码
                            getCityCode = "3231";
                        }
                        LOGGER.info("up getCityCodeFromDevice succ:{}!", getCityCode);
                        SeInfoStore.getInstance().saveCityCode(device.getMac(), getCityCode);
                    }
                    // Paired devices get the support hex merged into their stored UpPairInfo.
                    // Unpaired devices carry it in a JSON extra-data string whose pincode and uuid
                    // are left empty.
                    if (device.isPaired()) {
                        IUpPairInfoSave is = UpInit.getUpPairInfoSave();
                        UpPairInfo ui = is.readInfo(device.getMac());
                        if (ui != null) {
                            ui.setMac(device.getMac());
                            ui.setSupporthex(HexUtil.bytesToHex(supportByte));
                        }
                        if (!is.saveOrUpInfo(ui)) {
                            LOGGER.error("UpDate up supportInfo failed!");
                        }
                    } else {
                        device.setExtraData("{\"pincode\":\"\",\"uuid\":\"\"," + "\"supporthex\":\"" + HexUtil.bytesToHex(supportByte) + "\"}");
                    }
                    // Type 41 devices and devices flagged for SetBtSpeed turn short connections
                    // off and discard the queue. All other devices turn them on and run the tasks
                    // queued for this MAC right here, blocking for up to 30 seconds. An exception
                    // from that drain is logged and setup still reports success.
                    if (device.getType() == 41) {
                        LOGGER.debug("preConnCmd not need ShortConn!");
                        CmdTransceiver.getIns().setShortConn(false);
                        shortConnMap.clear();
                        return true;
                    } else if (device.getFuncSupport().isSetBtSpeed()) {
                        CmdTransceiver.getIns().setShortConn(false);
                        shortConnMap.clear();
                        return true;
                    } else {
                        LOGGER.debug("preConnCmd need ShortConn!");
                        CmdTransceiver.getIns().setShortConn(true);
                        try {
                            exeShortConnsForMac(device.getMac());
                        } catch (Exception e) {
                            LOGGER.error("preConnCmd exeBizShortConn exp!", e);
                        }
                        return true;
                    }
                }
            }
        }
        return initSucc;
    }

    /**
     * On success, the device's MAC is overwritten with the address found in the scan data, and the
     * pair info store saves it together with the device's current SN.
     */
    private boolean matchMac(MeldavexDevice device) {
        boolean matchSucc = false;
        String mac = MacMatcher.matchMacFromScanData(device.getScanCustomData());
        if (StringUtils.isNotBlank(mac)) {
            UpPairInfo pairInfo;
            LOGGER.debug("match mac succ!");
            matchSucc = true;
            device.setMac(mac);
            pairInfo = new UpPairInfo();
            pairInfo.setSn(device.getSn());
            pairInfo.setMac(device.getMac());
            UpInit.getUpPairInfoSave().saveMac(pairInfo);
        } else {
            LOGGER.warn("match mac fail!");
        }
        return matchSucc;
    }

    private void setCurrentDevice(MeldavexDevice device) {
        synchronized (deviceLock) {
            this.device = device;
        }
    }

    /**
     * Every caller shares the single instance, and with it the one reconnect thread and the one
     * EventBus registration.
     */
    public static DevConnAdapter getIns() {
        return LazyHolder.INSTANCE;
    }

    /**
     * Type 38 is the only type marked as AbM-capable, which is what makes finishConnect query and
     * switch the mode.
     */
    private UpBtDev newUpBtDev(MeldavexDevice device) {
        UpBtDev upBtDev = new UpBtDev(device.getMac(), device.getScanCustomData());
        if (device.getType() == 38) {
            upBtDev.setSupportAbM(true);
        }
        upBtDev.setAuthType(UpBtDev.upAuthType(device));
        return upBtDev;
    }

    /**
     * Same as newUpBtDev except for the address, which is the broadcast one until matchMac
     * succeeds.
     */
    private UpBtDev newUpBtDevWithBroadcastMac(MeldavexDevice device) {
        UpBtDev upBtDev = new UpBtDev(BROADCAST_MAC, device.getScanCustomData());
        if (device.getType() == 38) {
            upBtDev.setSupportAbM(true);
        }
        upBtDev.setAuthType(UpBtDev.upAuthType(device));
        return upBtDev;
    }

    @Override
    public boolean connecMeldavexDevice(MeldavexDevice device) {
        return connecMeldavexDevice(device, null);
    }

    @Override
    public boolean connecMeldavexDevice(MeldavexDevice device, Callable Callable) {
        LOGGER.debug("VG device connecMeldavexDevice");
        if (connDevWithCallback(device, Callable)) {
            return finishConnect(device);
        } else {
            LOGGER.warn("VG device connDevOnly failed!");
            return false;
        }
    }

    @Override
    public boolean connecMeldavexDeviceOnlyAuth(MeldavexDevice device) {
        if (connDevOnly(device)) {
            return upAuth(device);
        } else {
            LOGGER.warn("connDevOnly failed!");
            return false;
        }
    }

    @Override
    public void disconnectDev() {
        bleHelper.disConn();
        setCurrentDevice(null);
        postConnStatus(0);
    }

    @Override
    public boolean exeShortConnBiz(final BtBizShortConn conn) {
        synchronized (connLock) {
            if (VersionUtils.isMainThread()) {
                // The main thread is rejected because this call can block on a full connect and on
                // a drain of up to 30 seconds.
                throw new IllegalThreadStateException("exeShortConnBiz cannot start in MainThread!");
            }

            boolean succ = false;
            final MeldavexDevice meldavexDevice = getMeldavexDevice();
            if (null == meldavexDevice) {
                LOGGER.warn("exeShortConnBiz error for device not conn!");
            } else {
                if (null != conn) {
                    // Tags the task with the current device's MAC, so exeShortConnsForMac accepts
                    // it for this device.
                    conn.setDevMac(meldavexDevice.getMac());
                }
                if (shortConnDisconnected) {
                    int sta = bleHelper.getConnStatus();
                    if (null != conn) {
                        shortConnMap.put(conn, conn.submitTime);
                    }
                    if (sta == -1) {
                        // A successful reconnect drains the queue itself inside initDeviceInfo
                        // whenever short connections are turned on there.
                        if (connecMeldavexDevice(meldavexDevice)) {
                            LOGGER.debug("exeShortConnBiz exe conn succ!");
                            shortConnDisconnected = false;
                            succ = true;
                        } else {
                            LOGGER.warn("exeShortConnBiz not exe conn failed!");
                            // The flag stays set after a failed reconnect and the queued tasks are
                            // discarded, so the next call must reconnect again.
                            shortConnMap.clear();
                        }
                    } else {
                        LOGGER.warn("exeShortConnBiz no need connecMeldavexDevice for device conn-ing!");
                        succ = true;
                        if (getConnStatus() == 1) {
                            exeShortConnsForMac(meldavexDevice.getMac());
                        }
                    }
                } else {
                    if (getConnStatus() == 1) {
                        succ = true;
                        if (null != conn) {
                            shortConnMap.put(conn, conn.submitTime);
                        }
                        exeShortConnsForMac(meldavexDevice.getMac());
                    } else {
                        LOGGER.warn("exeShortConnBiz cannot exec for not CONNECTED!");
                    }
                }
            }
            return succ;
        }
    }

    @Override
    public int getConnStatus() {
        int status;
        int curS = bleHelper.getConnStatus();
        switch (curS) {
            case -2:
                status = 2;
                break;
            case 0:
                UpBtDev upBtDev = bleHelper.getUpBtDev();
                int upStu = upBtDev.getStatus();
                switch (upStu) {
                    case 16:
                    case 17:
                    case 18:
                    case 19:
                        status = 1;
                        break;
                    default:
                        status = 2;
                        LOGGER.error("error UPdev S:[{}]", upStu);
                }
                break;
            case -1:
                if (getMeldavexDevice() == null) {
                    status = 0;
                } else {
                    status = 2;
                }
                break;
            default:
                LOGGER.error("error up status:{}", bleHelper.getConnStatus());
                status = 0;
        }
        return status;
    }

    @Override
    public CmdSender getMeldavexCmdSend() {
        // A new sender object is built on every call.
        return new UpMeldavexCmdSendImpl();
    }

    @Override
    public MeldavexDevice getMeldavexDevice() {
        synchronized (deviceLock) {
            return device;
        }
    }

    /**
     * In greenrobot EventBus, the onEventAsync name makes the bus deliver the event on a
     * background thread, which is what lets these handlers make blocking calls.
     */
    public void onEventAsync(AppBackgroundEvent event) {
        LOGGER.debug("AppBackgroundEvent get....!");
    }

    public void onEventAsync(AppForegroundEvent event) {
        try {
            LOGGER.debug("AppForegroundEvent exeShortConnBiz!");
            // Because delivery is on a background thread, exeShortConnBiz's main-thread check
            // passes; with a null task it reconnects a short-connection device or drains anything
            // still queued.
            exeShortConnBiz(null);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public void onEventAsync(IUpEvent upBroadCast) {
        if (upBroadCast instanceof UpConnEvent) {
            int connE = ((UpConnEvent) upBroadCast).getStatus();
            switch (connE) {
                // Helper status -2 is reported as 2, the same mapping getConnStatus uses.
                case -2:
                    postConnStatus(2);
                    break;
                case -1:
                    MeldavexDevice dev = getMeldavexDevice();
                    if (dev == null) {
                        postConnStatus(0);
                    } else {
                        // On link loss the speed status returns to normal. A paired device is
                        // reported as 2 and kept, so the reconnect thread retries it, while an
                        // unpaired one is dropped entirely through disconnectDev.
                        dev.getSpeedStatus().toNormalStatus();
                        if (dev.isPaired()) {
                            postConnStatus(2);
                        } else {
                            disconnectDev();
                        }
                    }
                    break;
                default:
                    LOGGER.info("unHandle up status:{}", bleHelper.getConnStatus());
            }
        } else if (upBroadCast instanceof SwitchOtaFailEvent) {
            final MeldavexDevice dev = getMeldavexDevice();
            if (dev != null) {
                EventBus.getDefault().post(new UpOtaFailEvent(dev));
            }
        } else if (upBroadCast instanceof UpShortConnStartEvent) {
            // Short connections are dropped only while the app is in the background; the next
            // foreground event reconnects them through exeShortConnBiz.
            if (VersionUtils.isAppForeground()) {
                // APP在前台时不断开短连接
                LOGGER.debug("AppForeground no need disconnectShortConn");
            } else {
                // APP在后台时断开短连接
                LOGGER.info("AppBackground need disconnectShortConn");
                disconnectShortConn();
            }
        }
    }

    @Override
    public void onSx(int status) {
        if (device != null && device.isPaired()) {
            if (16 == status) {
                LOGGER.debug("up dev S0, connected!");
                postConnStatus(1);
            }
        }
    }

    @Override
    public boolean toFastMode(boolean fastFlag) {
        synchronized (fastModeLock) {
            if (getConnStatus() != 1) {
                LOGGER.error("not conn up dev!");
                return false;
            }
            fastModeFlag = true;
            try {
                final MeldavexDevice currDev = device;
                disconnectDev();
                try {
                    // 断开后稍等再重连
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (connecMeldavexDevice(currDev, new Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        bleHelper.getUpBtDev().setWorkMode(2);
                        SetSpeedCmd setSpeedCmd = new SetSpeedCmd(SetSpeedCmd.SpeedMode.FAST_SPEED);
                        if (null == setSpeedCmd.sendSync()) {
                            LOGGER.error("swith to fast cmd exe failed!");
                            return false;
                        } else {
                            //正在跑快速
                            device.getSpeedStatus().setFastRunning();
                            return true;
                        }
                    }
                })) {
                    return true;
                } else {
                    LOGGER.error("CONN DEV FAST FAILED!");
                }
            } finally {
                // Reset in finally so an exception inside the reconnect cannot leave status
                // posting silenced.
                fastModeFlag = false;
            }
            return false;
        }
    }

    /**
     * Auth type 1 needs a non-blank numCode, type 2 a non-blank uuid; any other combination calls
     * disconnectDev and returns false. For type 2, a watcher thread posts UpRepairlEvent if the
     * auth reply has not arrived in time, and the outcome is posted as UpRepairResEvent 1
     * (accepted), 2 (rejected) or 3 (no reply). Every failure after the command is sent drops the
     * link passively, keeping the device set.
     */
    public boolean upAuth(MeldavexDevice device) {
        boolean result = false;
        SyncUtil syncUtil = null;
        CmdAuth cmdAuth = null;
        UpBtDev upBtDev = bleHelper.getUpBtDev();
        int authType = upBtDev.getAuthType();
        if (StringUtils.isNotBlank(device.getNumCode()) && authType == 1) {
            cmdAuth = new CmdAuth(device.getUuid(), device.getNumCode());
        } else if (StringUtils.isNotBlank(device.getUuid()) && authType == 2) {
            cmdAuth = new CmdAuth(device.getUuid());
            final String authCode = cmdAuth.getAuthCode();
            syncUtil = new SyncUtil("auth once more");
            final SyncUtil finalWaiter = syncUtil;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Waits on the SyncUtil with a 1000 ms argument unless the flag is already
                    // set, and posts the repair event carrying the auth code only if the flag is
                    // still unset afterwards.
                    if (!finalWaiter.getFlag()) {
                        finalWaiter.resetAndWait(1000);
                        if (!finalWaiter.getFlag()) {
                            LOGGER.warn("you need rePair up dev!!!");
                            EventBus.getDefault().post(new UpRepairlEvent(authCode));
                        }
                    }
                }
            }).start();
        } else {
            LOGGER.error("up pin and uuid both null, should repair AUTHType:{}!", upBtDev.getAuthType());
            disconnectDev();
            return false;
        }
        CmdAuthResp cmdSend = (CmdAuthResp) cmdAuth.sendSync();
        if (syncUtil != null) {
            // 鉴权有结果后唤醒等待线程，避免发出重新配对事件
            syncUtil.setFlagAndWakeAll();
        }
        if (cmdSend != null) {
            if (cmdSend.isAuthSucc()) {
                result = true;
                LOGGER.info("AUTH auto succ!");
                if (authType == 2) {
                    EventBus.getDefault().post(new UpRepairResEvent(1));
                }
            } else {
                LOGGER.error("AUTH auto failed!");
                if (authType == 2) {
                    EventBus.getDefault().post(new UpRepairResEvent(2));
                }
                disconnectPassive();
            }
        } else {
            LOGGER.error("maybe timeout for AUTH auto!");
            if (authType == 2) {
                EventBus.getDefault().post(new UpRepairResEvent(3));
            }
            disconnectPassive();
        }
        return result;
    }

    /**
     * Loops while running, which only the constructor sets; each pass sleeps outside any lock and
     * then checks, under connLock, whether a reconnect is needed.
     */
    class AutoReConnUpDev extends Thread {
        /**
         * Pause before every reconnect check, in milliseconds: 30 seconds.
         */
        private int timeoutMs = 30000;
        private boolean running;
        private BluetoothAdapter bluetoothAdapter;
        final UpDevConnHelperImpl owner;

        AutoReConnUpDev(final UpDevConnHelperImpl owner) {
            super();
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            running = true;
            this.owner = owner;
        }

        private void reConnOnce() {
            try {
                Thread.sleep(timeoutMs);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Taking connLock keeps this pass from interleaving with exeShortConnBiz and
            // disconnectShortConn, which change the same flag and connection.
            synchronized (owner.connLock) {
                LOGGER.trace("AutoReConnUpDev reConn...");

                if (owner.shortConnDisconnected) {
                    LOGGER.debug("AutoReConnUpDev reConn skip for shortConnDis");
                } else if (!isBluetoothOn()) {
                    LOGGER.debug("AutoReConnUpDev reConn skip for bl not ok!");
                } else {
                    MeldavexDevice meldavexDevice = owner.getMeldavexDevice();
                    if (null == meldavexDevice) {
                        LOGGER.trace("AutoReConnUpDev dev DisConn");
                    } else {
                        if (owner.bleHelper.getConnStatus() != -1) {
                            LOGGER.trace("AutoReConnUpDev reConn state no need to conn");
                        } else {
                            // The result is ignored; a failure leaves the helper at -1 and the
                            // next attempt comes 30 seconds later.
                            owner.connecMeldavexDevice(meldavexDevice);
                        }
                    }
                }
            }
        }

        private boolean isBluetoothOn() {
            if (null == bluetoothAdapter) {
                // The adapter is fetched again whenever it was null, so a later pass can find it
                // once Bluetooth becomes available.
                bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                LOGGER.warn("AutoReConnUpDev check bl bAdapter null!");
            }
            if (BluetoothUtils.isAdapterEnabled(bluetoothAdapter)) {
                LOGGER.trace("AutoReConnUpDev check bl open.");
                return true;
            } else {
                LOGGER.debug("AutoReConnUpDev check bl not open!");
                return false;
            }
        }

        @Override
        public void run() {
            while (running) {
                reConnOnce();
            }
        }
    }
}
