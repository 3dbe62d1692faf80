/*
 * Connects to a Meldavex device over the UP Bluetooth link and readies it for use. connDevOnly
 * builds or reuses the UpBtDevice, matching a real MAC first when the scanned one is empty, and
 * opens the link. connDevPostConn then switches to mode B, runs the setup commands in preConnSetup
 * and, for paired devices, authenticates. A single lazily created instance starts a thread that
 * retries the link every 30 seconds under bizLock, which it shares with exeShortConnBiz.
 * Connection state is read from btConnManager and published as status 0, 1 or 2 through
 * ConnStatusEvent, which is held back while toFastMode reconnects.
 */
package com.garbebex.device.connect;

import android.bluetooth.BluetoothAdapter;
import android.os.SystemClock;

import com.device.secureelement.SecureElement;
import com.garbebex.sdk.DeviceInfo;
import com.garbebex.sdk.DeviceInfoDao;
import com.garbebex.sdk.DeviceInfoDb;
import com.garbebex.sdk.ble.conn.BtConnManager;
import com.garbebex.sdk.ble.conn.MeldavexConnApi;
import com.garbebex.sdk.ble.conn.UpBtDevice;
import com.garbebex.sdk.ble.conn.cmd.AuthRequest;
import com.garbebex.sdk.ble.conn.cmd.AuthResult;
import com.garbebex.sdk.ble.conn.cmd.ConnModeSwitch;
import com.garbebex.sdk.ble.conn.cmd.ota.OtaFlagQuery;
import com.garbebex.sdk.ble.conn.cmd.ota.OtaFlagResp;
import com.garbebex.sdk.ble.event.AuthStateEvent;
import com.garbebex.sdk.ble.event.OtaFlagEvent;
import com.garbebex.sdk.ble.event.RePairEvent;
import com.garbebex.unionpay.bt.event.IUpEvent;
import com.garbebex.unionpay.bt.event.UpConnEvent;
import com.garbebex.unionpay.bt.event.UpShortConnStartEvent;
import com.garbebex.updevice.pair.auth.UpPairTypeUtil;
import com.garbebex.meldavex.DevConnAdapter;
import com.garbebex.meldavex.MacMatcher;
import com.garbebex.meldavex.ble.meldavex.bean.MeldavexDevice;
import com.garbebex.meldavex.ble.meldavex.cmd.crypto.CommandChannel;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.base.BaseAckResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.AppSupportQueryCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.ModeQueryCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.ModeQueryResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.QueryDeviceSupportFunctionCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.QueryDeviceSupportFunctionResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.TimeSyncCommand;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.TimeSyncResponse;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.SpeedModeCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.SpeedModeResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.GetSerialNumberCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.SerialNumberResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.GetVersionCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.VersionResp;
import com.garbebex.meldavex.util.BluetoothHelper;
import com.garbebex.meldavex.util.ConnWaiter;
import com.garbebex.meldavex.util.HexCodec;
import com.garbebex.meldavex.util.ThreadPools;
import com.garbebex.meldavex.util.VersionComparator;
import com.garbebex.meldavex.util.VersionUtils;
import com.garbebex.meldavex.eventbus.ble.BleDisConnectedEvent;
import com.garbebex.meldavex.eventbus.ble.ConnStatusEvent;
import com.garbebex.meldavex.eventbus.ble.HandShakeOkEvent;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The constructor is private, so the only instance is the one getInstance hands out, and its
 * reconnect thread is started exactly once.
 */
public class MeldavexConnector implements MeldavexConnApi, DevConnAdapter {
    private static final b.c.b_2 LOG = b.c.c.a(MeldavexConnector.class.getSimpleName());

    /**
     * The device being connected or kept for reconnection, or null after disconnectDev. It is
     * written through setConnectedDevice under deviceLock. The reconnect thread and
     * exeShortConnBiz treat null as nothing to connect.
     */
    private MeldavexDevice connectedDevice;
    private final Object deviceLock = new Object();
    /**
     * Held by the reconnect thread for a whole attempt, by exeShortConnBiz for a whole request and
     * by disconnectShortConn while setting shortConnRunning, so these do not reconnect over each
     * other.
     */
    private final Object bizLock = new Object();
    /** default false */
    private volatile Boolean fastModeActive =false;
    /**
     * Lets only one toFastMode run at a time.
     */
    private final Object fastModeLock = new Object();
    /**
     * Set by disconnectShortConn after a background short connection is dropped. While it is set,
     * the reconnect thread skips its attempts and exeShortConnBiz reconnects on demand, clearing
     * the flag after a successful reconnect.
     */
    private volatile boolean shortConnRunning;
    /**
     * Pending short-connection tasks, each mapped to its startTime. exeShortConnTasks runs and
     * empties them. preConnSetup empties them without running when short connections do not apply,
     * and exeShortConnBiz empties them when a reconnect fails.
     */
    private ConcurrentHashMap<ShortConnTask, Long> shortConnTasks = new ConcurrentHashMap<>();
    /**
     * Used in the shown code only as the monitor that exeShortConnTasks synchronises on.
     */
    private final ConnWaiter<Void> bizSyncLock = new ConnWaiter<>("bizShortConnSync");
    private BtConnManager btConnManager;
    /**
     * Starts the reconnect thread here, so it runs for the life of the singleton; its first
     * attempt comes only after its 30 second sleep.
     */
    private MeldavexConnector() {
        btConnManager = BtConnManager.getInstance();
        a.a.a.c.a().a(this);
        new AutoReConnThread().start();
    }

    /**
     * Holder idiom: the JVM initialises InstanceHolder on the first call, so construction happens
     * once, lazily and thread-safely.
     */
    public static DevConnAdapter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public boolean connecMeldavexDevice(MeldavexDevice meldavex) {
        return connecMeldavexDevice(meldavex, null);
    }

    /**
     * Two phases: connDevOnly opens the link and runs exeAfterConn, then connDevPostConn switches
     * mode, sets up and authenticates. The result is true only if both succeed, and each phase
     * disconnects on its own failure paths.
     */
    @Override
    public boolean connecMeldavexDevice(MeldavexDevice meldavex, Callable<Boolean> exeAfterConn) {
        LOG.b("VG device connecMeldavexDevice");
        if (connDevOnly(meldavex, exeAfterConn)) {
            return connDevPostConn(meldavex);
        }
        LOG.d("VG device connDevOnly failed!");
        return false;
    }

    /**
     * 查询ota标志, 55AA时上报OtaFlagEvent, true:标志为0000
     */
    private boolean checkOtaFlag(final MeldavexDevice device) {
        final OtaFlagQuery query = new OtaFlagQuery();
        final OtaFlagResp resp = query.sendQuery();
        // A null response means the query was not answered. connDevOnly treats false as failure
        // and disconnects, so a type 38 device that cannot answer OtaFlagQuery does not connect.
        if (resp == null) {
            LOG.d("may not support OtaFlagQuery");
            return false;
        }
        // The "55AA" branch hands an OtaFlagEvent for this device to a.a.a.c.a().c and still
        // returns false, so the connection is dropped even though the device answered.
        if (b.a.a.b.g.a((CharSequence) resp.getFlag(), (CharSequence) "55AA")) {
            a.a.a.c.a().c(new OtaFlagEvent(device));
            return false;
        }
        return b.a.a.b.g.a((CharSequence) resp.getFlag(), (CharSequence) "0000");
    }

    /**
     * 只连接设备不进行认证操作
     */
    private boolean connDevOnlyNoCallback(MeldavexDevice sd) {
        // Used by connecMeldavexDeviceOnlyAuth, which goes straight to authDevice without
        // connDevPostConn.
        return connDevOnly(sd, null);
    }

    /**
     * Opens the UP link for sd, without mode switching, setup or authentication. Paths that call
     * disconnectDev clear connectedDevice. The failed-link path uses disconnectPassive instead,
     * which leaves sd recorded so the reconnect thread can retry it.
     */
    private boolean connDevOnly(MeldavexDevice sd, Callable<Boolean> exeAfterConn) {
        LOG.b("VG device connDevOnly");
        // Recorded before anything else so getMeldavexDevice and getConnStatus see sd while the
        // link is still forming.
        setConnectedDevice(sd);

        UpBtDevice upBtDev = btConnManager.getUpBtDevice();
        if (upBtDev == null) {
            LOG.b("VG device upBtDev == null");
            // An empty scanned MAC cannot be linked directly. Until matchMac finds the real
            // address, the manager holds a device with the placeholder address and state -2.
            if (needMacMatch(sd)) {
                LOG.b("VG device 需要mac匹配");
                upBtDev = buildPlaceholderBtDevice(sd);
                btConnManager.setUpBtDevice(upBtDev);
                upBtDev.setState(-2);

                // On success matchMac writes the matched address into sd, which is why
                // buildBtDevice below gets the real MAC.
                boolean succ = matchMac(sd);
                if (!succ) {
                    LOG.d("match mac ERROR:{}!", sd.getScanCustomData());
                    disconnectDev();
                    return false;
                }
                upBtDev = buildBtDevice(sd);
                btConnManager.setUpBtDevice(upBtDev);
                upBtDev.setState(-2);
            } else {
                LOG.b("VG device 不需要匹配mac");
                upBtDev = buildBtDevice(sd);
                btConnManager.setUpBtDevice(upBtDev);
                upBtDev.setState(-2);
            }
        } else {
            LOG.b("VG device 银联设备不为空");
            // An UpBtDevice already held by the manager is reused only when b.a.a.b.g.b accepts
            // its MAC together with sd's; otherwise the connector fully disconnects rather than
            // linking a different device.
            if (!b.a.a.b.g.b(sd.getMac(), upBtDev.getMac())) {
                LOG.e("meldavex up mac no same!");
                disconnectDev();
                return false;
            }
        }
        upBtDev.setListener(this);

        boolean connSucc = btConnManager.connect(upBtDev);
        // A failed link keeps connectedDevice through disconnectPassive. It also hands a
        // BleDisConnectedEvent to a.a.a.c.a().c, which no other failure here does.
        if (!connSucc) {
            LOG.d("connDev failed disconnectPassive!");
            disconnectPassive();
            a.a.a.c.a().c(new BleDisConnectedEvent());
            return false;
        }

        // The hook runs right after the link opens and before the OTA check and connDevPostConn.
        // Its Boolean result is ignored and exceptions are caught, so a failing hook does not stop
        // the connection.
        if (exeAfterConn != null) {
            try {
                exeAfterConn.call();
            } catch (Exception e) {
                LOG.b("exeAfterConn exp!", e);
            }
        }

        // Only type 38 devices, the ones buildBtDevice puts in OTA mode, must pass checkOtaFlag
        // before the connection is accepted.
        if (sd.getType() == 38) {
            if (!checkOtaFlag(sd)) {
                LOG.e("meldavex up ota failed!");
                disconnectDev();
                return false;
            }
        }

        return true;
    }

    /**
     * BluetoothHelper.isEmptyAddress on the scanned MAC decides whether connDevOnly takes the
     * placeholder and matchMac route.
     */
    private boolean needMacMatch(MeldavexDevice sd) {
        return BluetoothHelper.isEmptyAddress(sd.getMac());
    }

    /**
     * @return true 认证结果或者不需要认证
     * */
    private boolean connDevPostConn(MeldavexDevice sd) {
        // 需要保证ORDER至少是这三条
        // 1. switch to B
        // 2. setTime
        // 3. 认证
        UpBtDevice btDevice = btConnManager.getUpBtDevice();
        // Only a device built in mode A is checked. getCurrMode 1 means mode A and a switch to B
        // is attempted; 2 means already B; any other value counts as a failed query and
        // disconnects. After a successful switch, sd is recorded as the connected device again.
        if (btDevice.isModeA()) {
            int currMode = btConnManager.getCurrMode();
            if (currMode == 1) {
                LOG.c("curr Mode is A, need switch to B");
                if (!btConnManager.switchToB()) {
                    LOG.e("switch to B error!!!");
                    disconnectPassive();
                    return false;
                }
                setConnectedDevice(sd);
            } else if (currMode == 2) {
                LOG.c("curr Mode is B conn go!");
            } else {
                LOG.e("query Mode error!!!");
                disconnectPassive();
                return false;
            }
        }

        // Work mode 2 (mode B): the UP link carries the SDK's commands to the device only in it.
        btDevice.setWorkMode(2);

        // Setup failures use disconnectPassive, so sd stays recorded and the reconnect thread
        // retries it.
        boolean supportQuerySucc = preConnSetup(sd);
        if (!supportQuerySucc) {
            disconnectPassive();
            return false;
        }

        // 未配对设备不认证
        if (!sd.isPaired()) {
            // Unpaired devices finish here with a HandShakeOkEvent. Paired ones succeed only
            // through authDevice, which handles its own disconnects.
            a.a.a.c.a().c(new HandShakeOkEvent());
            return true;
        }
        return authDevice(sd);
    }

    /**
     * Runs setup commands in a fixed order, and the first missing response returns false before
     * the later ones run. Time sync, serial number and version must all answer, and the serial
     * number and version are stored on sd. Function support comes next, because the app-support,
     * city-code and short-connection choices below read sd.getFuncSupport().
     */
    private boolean preConnSetup(MeldavexDevice sd) {
        {
            TimeSyncResponse resp = new TimeSyncCommand().execute();
            if (resp == null) {
                LOG.e("up set time ERROR!");
                return false;
            }
            LOG.b("up set time succ!");
        }

        {
            SerialNumberResp resp = new GetSerialNumberCmd().execute();
            if (resp == null) {
                LOG.e("up sn get ERROR!");
                return false;
            }
            LOG.a("up sn is:{}", resp.getSerialNumber());
            sd.setSn(resp.getSerialNumber());
        }

        {
            VersionResp resp = new GetVersionCmd().execute();
            if (resp == null) {
                LOG.c("not support DeviceVerCmd");
                return false;
            }
            LOG.b("firmware ver is:{}", resp.getVersion());
            sd.setVersion(resp.getVersion());
        }

        byte[] supports;
        // Type 38 devices are not queried; a fixed table is loaded into sd's FuncSupport instead.
        // The queue is emptied here, so any exeShortConnTasks call later in this setup finds it
        // empty.
        if (sd.getType() == 38) {
            supports = new byte[]{0x40, 0x11, (byte) 0xFE, (byte) 0xE3};
            sd.getFuncSupport().initFuncSupportUP(supports);
            shortConnTasks.clear();
        } else {
            QueryDeviceSupportFunctionResp resp = new QueryDeviceSupportFunctionCmd().execute();
            if (resp == null) {
                LOG.d("respSupp cmd error send!");
                return false;
            }
            supports = resp.getData();
            if (b.a.a.b.b_2.c(supports)) {
                LOG.e("preConnCmd SupportFunctionCmdResp -- null!");
                return false;
            }
            // The function bytes are stored per MAC in SecureElement as HexCodec hex.
            SecureElement.getInstance().setSupportFunc(sd.getMac(), HexCodec.toHex(supports));
            LOG.b("preConnCmd SupportFunctionCmdResp succ send!");
        }

        {
            // The app-support hex is read from cmd itself after execute; the response only has to
            // be non-null.
            if (sd.getFuncSupport().isAppinfoPreset()) {
                AppSupportQueryCmd cmd = new AppSupportQueryCmd();
                BaseAckResp resp = cmd.execute();
                if (resp == null) {
                    return false;
                }
                String appSupportHex = cmd.getAppSupport();
                if (b.a.a.b.g.b(appSupportHex)) {
                    LOG.e("getAppSupportHex null!");
                    return false;
                }
                LOG.b("getAppSupportHex:{}", appSupportHex);
                SecureElement.getInstance().setAppSupport(sd.getMac(), appSupportHex);
            }
        }

        {
            // The city code comes from ModeQueryCmd's hex. "FFFF" is replaced by the default
            // before it is stored per MAC in SecureElement.
            if (sd.getFuncSupport().isCityCodeQuery()) {
                ModeQueryResp resp = new ModeQueryCmd().execute();
                if (resp == null) {
                    LOG.e("up queryCityCodeCmd run fail!");
                    return false;
                }
                String cityCode = resp.getModeHex();
                if (b.a.a.b.g.b(cityCode)) {
                    LOG.e("getCityCode null!");
                    return false;
                }
                if (b.a.a.b.g.b("FFFF", cityCode)) {
                    // default city code
                    cityCode = "3231";
                }
                LOG.b("up getCityCodeFromDevice succ:{}!", cityCode);
                SecureElement.getInstance().setCityCode(sd.getMac(), cityCode);
            }
        }

        {
            // For a paired device, the stored DeviceInfo for its MAC gets the new support hex; a
            // failed save does not fail setup. An unpaired device instead carries a JSON string
            // with empty pincode and uuid plus the support hex in its extra data.
            if (sd.isPaired()) {
                DeviceInfoDao dao = DeviceInfoDb.getInstance();
                DeviceInfo info = dao.readInfo(sd.getMac());
                if (info != null) {
                    info.setMac(sd.getMac());
                    info.setSupportHex(HexCodec.toHex(supports));
                }
                boolean succ = dao.saveOrUpInfo(info);
                if (!succ) {
                    LOG.e("UpDate up supportInfo failed!");
                }
            } else {
                String sql = "{\"pincode\":\"\",\"uuid\":\"\",\"supporthex\":\"" + HexCodec.toHex(supports) + "\"}";
                sd.setExtraData(sql);
            }
        }

        // Type 41 devices and devices reporting BT speed setting use a normal link: short
        // connection off and queued tasks dropped. Other devices turn short connection on and run
        // the tasks queued for this MAC now. This can block setup for task delays plus up to 30
        // seconds, and exceptions there do not fail setup.
        if (sd.getType() == 41) {
            LOG.b("preConnCmd not need ShortConn!");
            ConnModeSwitch.getInstance().setShortConn(false);
            shortConnTasks.clear();
        } else {
            if (sd.getFuncSupport().isSetBtSpeed()) {
                ConnModeSwitch.getInstance().setShortConn(false);
                shortConnTasks.clear();
            } else {
                LOG.b("preConnCmd need ShortConn!");
                ConnModeSwitch.getInstance().setShortConn(true);
                try {
                    exeShortConnTasks(sd.getMac());
                } catch (Exception e) {
                    LOG.b("preConnCmd exeBizShortConn exp!", e);
                }
            }
        }

        return true;
    }

    /**
     * 自动认证，会阻塞直到认证返回
     */
    public boolean authDevice(MeldavexDevice meldavexDevice) {
        UpBtDevice dev = btConnManager.getUpBtDevice();
        int authType = dev.getAuthType();
        AuthRequest authRequest;

        // The request is chosen by the device's auth type from buildBtDevice. Type 1 uses uuid
        // plus num code, and type 2 uses the uuid alone, each only when b.a.a.b.g.c accepts that
        // value. Anything else fully disconnects, clearing connectedDevice.
        boolean isPinCode = b.a.a.b.g.c(meldavexDevice.getNumCode()) && authType == 1;
        boolean isPwFree = b.a.a.b.g.c(meldavexDevice.getUuid()) && authType == 2;
        final ConnWaiter waiterLocal;
        if (isPinCode) {
            authRequest = new AuthRequest(meldavexDevice.getUuid(), meldavexDevice.getNumCode());
            waiterLocal = null;
        } else if (isPwFree) {
            authRequest = new AuthRequest(meldavexDevice.getUuid());
            // 1秒内认证未返回则上报重新配对
            final String uuid = authRequest.getUuid();
            final ConnWaiter waiterLocal2 = new ConnWaiter("auth once more");
            // The timer thread starts before doAuth so its 1000 ms covers the authentication call
            // itself. If waiterLocal2 is still unset after it, a RePairEvent carrying the uuid is
            // handed on.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (!waiterLocal2.isSet()) {
                        waiterLocal2.waitFor(1000);
                        if (!waiterLocal2.isSet()) {
                            LOG.d("you need rePair up dev!!!");
                            a.a.a.c.a().c(new RePairEvent(uuid));
                        }
                    }
                }
            }).start();
            waiterLocal = waiterLocal2;
        } else {
            LOG.d("up pin and uuid both null, should repair AUTHType:{}!", dev.getAuthType());
            disconnectDev();
            return false;
        }

        AuthResult authRet = authRequest.doAuth();
        if (waiterLocal != null) {
            waiterLocal.await();
        }

        // A null result is treated as a timeout. For auth type 2 only, an AuthStateEvent is
        // created with 1 for success, 2 for failure and 3 for timeout. Both failure paths
        // disconnect passively, so sd stays recorded.
        if (authRet != null) {
            if (authRet.isSuccess()) {
                LOG.c("AUTH auto succ!");
                if (authType == 2) {
                    a.a.a.c.a().c(new AuthStateEvent(1));
                }
                return true;
            } else {
                LOG.e("AUTH auto failed!");
                if (authType == 2) {
                    a.a.a.c.a().c(new AuthStateEvent(2));
                }
                disconnectPassive();
                return false;
            }
        } else {
            // 超时
            LOG.e("maybe timeout for AUTH auto!");
            if (authType == 2) {
                a.a.a.c.a().c(new AuthStateEvent(3));
            }
            disconnectPassive();
            return false;
        }

    }

    /**
     * MacMatcher works from the scan data, and a result accepted by b.a.a.b.g.c replaces sd's MAC.
     * This runs in connDevOnly, before preConnSetup reads the serial number from the device, so
     * the SN saved with the MAC is whatever sd held at that moment.
     */
    private boolean matchMac(MeldavexDevice sd) {
        String macReturned = MacMatcher.match(sd.getScanCustomData());
        if (b.a.a.b.g.c(macReturned)) {
            LOG.b("match mac succ!");
            sd.setMac(macReturned);
            DeviceInfo info = new DeviceInfo();
            info.setSn(sd.getSn());
            info.setMac(sd.getMac());
            DeviceInfoDb.getInstance().saveMac(info);
            return true;
        } else {
            LOG.d("match mac fail!");
            return false;
        }
    }

    @Override
    public MeldavexDevice getMeldavexDevice() {
        synchronized (deviceLock) {
            return connectedDevice;
        }
    }

    private void setConnectedDevice(MeldavexDevice sd) {
        synchronized (deviceLock) {
            connectedDevice = sd;
        }
    }

    /**
     * Unlike disconnectPassive, this also clears connectedDevice, so the reconnect thread stops
     * retrying. It reports status 0 unless fast mode is active.
     */
    @Override
    public void disconnectDev() {
        // manual DisConn
        btConnManager.disconnect();
        setConnectedDevice(null);
        notifyConnStatus(0);
    }

    /**
     * Status codes as getConnStatus produces them: 0 for no device, 1 for connected, 2 for a
     * device recorded but not connected, or still linking.
     */
    private void notifyConnStatus(int status) {
        if (!fastModeActive) {
            ConnStatusEvent event = new ConnStatusEvent();
            event.setStatus(status);
            a.a.a.c.a().c(event);
        }
    }

    /**
     * Loops while running, making one reconnect check per 30 second interval.
     */
    private class AutoReConnThread extends Thread {
        private int intervalMs = 30000;
        private BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        private boolean running = true;
        @Override
        public void run() {
            while (running) {
                waitAndReConn();
            }
        }

        /**
         * Sleeps first, then holds bizLock for the whole attempt, so an exeShortConnBiz call waits
         * until connecMeldavexDevice returns. An interrupt only ends the sleep early.
         */
        private void waitAndReConn() {
            try {
                Thread.sleep(intervalMs);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            synchronized (bizLock) {
                LOG.a("AutoReConnUpDev reConn...");
                if (shortConnRunning) {
                    LOG.b("AutoReConnUpDev reConn skip for shortConnDis");

                } else if (!isBluetoothOpen()) {
                    LOG.b("AutoReConnUpDev reConn skip for bl not ok!");

                } else {
                    MeldavexDevice meldavex = getMeldavexDevice();
                    if (meldavex == null) {
                        LOG.a("AutoReConnUpDev dev DisConn");
                        return;
                    }

                    // Up status -1 is the only value that triggers a reconnect. It is the same
                    // value getConnStatus maps to 2 when a device is recorded.
                    int curState = btConnManager.getUpStatus();
                    if (curState != -1) {
                        LOG.a("AutoReConnUpDev reConn state no need to conn");
                        return;
                    }
                    connecMeldavexDevice(meldavex);
                }
            }
        }

        /**
         * getDefaultAdapter returns null on hardware without Bluetooth, so a null field is fetched
         * again on each check.
         */
        private boolean isBluetoothOpen() {
            if (btAdapter == null) {
                btAdapter = BluetoothAdapter.getDefaultAdapter();
                LOG.d("AutoReConnUpDev check bl bAdapter null!");
            }
            if (BluetoothHelper.isAdapterEnabled(btAdapter)) {
                LOG.a("AutoReConnUpDev check bl open.");
                return true;
            } else {
                LOG.b("AutoReConnUpDev check bl not open!");
                return false;
            }
        }
    }

    /**
     * The UP link's events: linking reports status 2; a lost link keeps a paired device for the
     * reconnect thread (status 2) and drops an unpaired one; an idle short connection is ended
     * while the app is in the background, and exeShortConnBiz connects again on demand.
     */
    public void onEventAsync(IUpEvent event) {
        if (event instanceof UpConnEvent) {
            // Up status -2 reports 2. For -1, a missing device reports 0, and otherwise the
            // device's speed status is set back to normal because the link is gone. Any other
            // value goes unhandled.
            switch (((UpConnEvent) event).getStatus()) {
                case -2:
                    notifyConnStatus(2);
                    break;
                case -1:
                    MeldavexDevice meldavex = getMeldavexDevice();
                    if (meldavex == null) {
                        notifyConnStatus(0);
                    } else {
                        meldavex.getSpeedStatus().toNormalStatus();
                        if (meldavex.isPaired()) {
                            notifyConnStatus(2);
                        } else {
                            disconnectDev();
                        }
                    }
                    break;
                default:
                    LOG.c("unHandle up status:{}", btConnManager.getUpStatus());
            }
        } else if (event instanceof UpShortConnStartEvent) {
            if (VersionUtils.isAppForeground()) {
                LOG.b("AppForeground no need disconnectShortConn");
            } else {
                disconnectShortConn();
            }
        }
    }

    /**
     * The flag is set under bizLock before the link drops, so the reconnect thread, which reads it
     * under the same lock, skips the dropped short connection.
     */
    private void disconnectShortConn() {
        synchronized (bizLock) {
            shortConnRunning = true;
        }
        LOG.c("disconnectShortConn updev!");
        btConnManager.disconnect();
    }

    /**
     * Drops the link but keeps connectedDevice and sends no status itself, so getConnStatus then
     * gives 2 and the reconnect thread retries.
     */
    private void disconnectPassive() {
        LOG.c("disconnectPassive updev!");
        btConnManager.disconnect();
    }

    /**
     * Only paired devices are reported connected here, on state 16. Unpaired ones signal success
     * through HandShakeOkEvent in connDevPostConn.
     */
    @Override
    public void onConnStateChanged(int state) {
        if (connectedDevice != null && connectedDevice.isPaired()) {
            if (16 == state) {
                LOG.b("up dev S0, connected!");
                notifyConnStatus(1);
            }
        }
    }

    /**
     * Examples: up status 0 with device state 17 gives 1, and with state 5 gives 2. Status -1
     * gives 2 with a recorded device and 0 without one, -2 gives 2, and any other value gives 0.
     */
    @Override
    public int getConnStatus() {
        int resp;
        int stat0 = btConnManager.getUpStatus();
        switch (stat0) {
            case 0:
                int state = btConnManager.getUpBtDevice().getState();
                switch (state) {
                    case 16:
                    case 17:
                    case 18:
                    case 19:
                        resp = 1;
                        break;
                    default:
                        LOG.d("error UPdev S:[{}]", state);
                        resp = 2;
                        break;
                }
                break;
            case -1:
                if (getMeldavexDevice() != null) {
                    resp = 2;
                } else {
                    resp = 0;
                }
                break;
            case -2:
                resp = 2;
                break;
            default:
                LOG.d("error up status:{}", btConnManager.getUpStatus());
                resp = 0;
                break;
        }
        return resp;
    }

    /**
     * Allowed only from status 1. The device is saved in originDev because disconnectDev clears
     * connectedDevice. After a full disconnect and a 1 s wait, the same device is reconnected. The
     * hook sets work mode 2 and sends FAST_SPEED before OTA check and setup; by then connDevOnly
     * has set connectedDevice back, so the hook can mark it fast. The hook's false is ignored, so
     * the result reflects the reconnection alone, and finally clears fastModeActive even on an
     * exception.
     */
    @Override
    public boolean toFastMode(boolean matchMacIfDeviceDis) {
        synchronized (fastModeLock) {
            if (getConnStatus() != 1) {
                LOG.e("not conn up dev!");
                return false;
            }

            fastModeActive = true;
            boolean reConnSucc = false;
            try {
                MeldavexDevice originDev = connectedDevice;
                disconnectDev();
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Callable<Boolean> exeAfterConn = new Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        UpBtDevice btDevice = btConnManager.getUpBtDevice();
                        btDevice.setWorkMode(2);
                        SpeedModeCmd speedModeCmd = new SpeedModeCmd(SpeedModeCmd.SpeedMode.FAST_SPEED);
                        SpeedModeResp resp = speedModeCmd.execute();
                        if (resp == null) {
                            LOG.e("swith to fast cmd exe failed!");
                            return false;
                        } else {
                            connectedDevice.getSpeedStatus().setFastRunning();
                            return true;
                        }
                    }
                };
                reConnSucc = connecMeldavexDevice(originDev, exeAfterConn);
                if (!reConnSucc) {
                    LOG.e("CONN DEV FAST FAILED!");
                }
                return reConnSucc;
            } finally {
                fastModeActive = false;
            }
        }
    }

    @Override
    public CommandChannel getMeldavexCmdSend() {
        return new MeldavexCmdSender();
    }

    /**
     * 仅仅创建device并进行认证
     *
     * @param dev MeldavexDevice
     * @return ture 连接成功，false 连接失败
     */
    @Override
    public boolean connecMeldavexDeviceOnlyAuth(MeldavexDevice dev) {
        // Skips connDevPostConn, so no mode B switch or setup runs before authDevice. Unlike
        // connDevPostConn, it authenticates unpaired devices too.
        if (connDevOnlyNoCallback(dev)) {
            return authDevice(dev);
        } else {
            LOG.d("connDevOnly failed!");
            return false;
        }
    }

    /**
     * 可能异步执行
     * */
    private void exeShortConnTasks(String mac) {
        // Holding bizSyncLock keeps two calls from draining the queue at once.
        synchronized (bizSyncLock) {
            if (!shortConnTasks.isEmpty()) {
                ExecutorService exeService = ThreadPools.getExecutor();
                long bizStartIndex = SystemClock.elapsedRealtime();

                for (Map.Entry<ShortConnTask, Long> item : shortConnTasks.entrySet()) {
                    final ShortConnTask task = item.getKey();
                    // Tasks stamped with another MAC are not run, but the clear below still
                    // removes them.
                    if (!b.a.a.b.g.a((CharSequence) mac, (CharSequence) task.getMac())) {
                        LOG.d("BtBizShortConn cannot exe, mac diff!");
                        continue;
                    }
                    // Example: a task started at 10000 with timeout 8000 and delay 5000, reached
                    // at 13000, gives usedTime 3000, timeoutLeft 5000 and exeDelay 2000. It is
                    // submitted to sleep 2000 ms and then call. Reached at 20000 instead,
                    // timeoutLeft is -2000 and it is dropped.
                    long usedTime = bizStartIndex - task.startTime;
                    LOG.a("conn cost time:{}", usedTime);
                    long timeoutLeft = task.getTimeoutMs() - usedTime;
                    if (timeoutLeft > 0) {
                        long exeDelay = task.startTime + task.getDelayMs() - bizStartIndex;
                        if (exeDelay > 0) {
                            final long finalExeDelay = exeDelay;
                            exeService.submit(new Runnable() {
                                @Override
                                public void run() {
                                    LOG.a("exeBizShortConn exeDelay:{}!", finalExeDelay);
                                    try {
                                        Thread.sleep(finalExeDelay);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        task.getTask().call();
                                    } catch (Exception e) {
                                        LOG.a("BtBizShortConn exp!", e);
                                    }
                                }
                            });
                        } else {
                            LOG.b("exeBizShortConn direct!");
                            exeService.submit(task.getTask());
                        }
                    } else {
                        LOG.c("exeBizShortConn error for timeout:{}!", timeoutLeft);
                    }
                }

                // Every task leaves the queue whether it was run, expired or skipped. The executor
                // is then shut down and the caller blocks up to 30 seconds for the submitted
                // tasks.
                shortConnTasks.clear();
                long allEndIndex = SystemClock.elapsedRealtime();
                exeService.shutdown();
                try {
                    exeService.awaitTermination(30, TimeUnit.SECONDS);
                    LOG.a("all exeBizShortConn over cost:{}", SystemClock.elapsedRealtime() - allEndIndex);
                } catch (InterruptedException e) {
                    LOG.b("exeBizShortConn InterruptedException!", e);
                }
            }
        }
    }

    /**
     * return:
     * true：已执行或已加入任务
     * false：未执行
     */
    @Override
    public boolean exeShortConnBiz(ShortConnTask task) {
        // The whole request runs under bizLock. It is refused on the main thread because
        // reconnecting and exeShortConnTasks both block.
        synchronized (bizLock) {
            if (VersionComparator.isMainThread()) {
                throw new IllegalThreadStateException("exeShortConnBiz cannot start in MainThread!");
            }
            MeldavexDevice meldavex = getMeldavexDevice();
            if (meldavex == null) {
                LOG.d("exeShortConnBiz error for device not conn!");
                return false;
            }
            // The task takes the current device's MAC, so exeShortConnTasks runs it only against
            // this device.
            if (task != null) {
                task.setMac(meldavex.getMac());
            }

            // After a background short-connection drop, the task is queued first. With up status
            // -1, a full reconnect follows, and its preConnSetup drains the queue when short
            // connections apply; failure empties the queue. With any other status the link is
            // forming or up: tasks run now only at status 1, and otherwise wait for the next
            // setup.
            if (shortConnRunning) {
                int curState = btConnManager.getUpStatus();
                if (task != null) {
                    shortConnTasks.put(task, task.startTime);
                }
                switch (curState) {
                    case -1:
                        boolean reConnSucc = connecMeldavexDevice(meldavex);
                        if (reConnSucc) {
                            LOG.b("exeShortConnBiz exe conn succ!");
                            shortConnRunning = false;
                            return true;
                        } else {
                            LOG.d("exeShortConnBiz not exe conn failed!");
                            shortConnTasks.clear();
                            return false;
                        }
                    default:
                        LOG.d("exeShortConnBiz no need connecMeldavexDevice for device conn-ing!");
                        if (getConnStatus() == 1) {
                            exeShortConnTasks(meldavex.getMac());
                        }
                        return true;
                }
            } else {
                // Without a short-connection drop, a task is queued and run only on a live
                // connection; otherwise it is not queued and false is returned.
                if (getConnStatus() == 1) {
                    if (task != null) {
                        shortConnTasks.put(task, task.startTime);
                    }
                    exeShortConnTasks(meldavex.getMac());
                    return true;
                } else {
                    LOG.d("exeShortConnBiz cannot exec for not CONNECTED!");
                    return false;
                }
            }
        }
    }

    /**
     * Type 38 devices are built in OTA mode. The auth type from UpPairTypeUtil is what authDevice
     * later reads, 1 for num code and 2 for uuid.
     */
    private UpBtDevice buildBtDevice(MeldavexDevice meldavex) {
        UpBtDevice upBtDev = new UpBtDevice(meldavex.getMac(), meldavex.getScanCustomData());
        if (meldavex.getType() == 38) {
            upBtDev.setOtaMode(true);
        }
        upBtDev.setAuthType(UpPairTypeUtil.getPairType(meldavex));
        return upBtDev;
    }

    /** 占位mac */
    private UpBtDevice buildPlaceholderBtDevice(MeldavexDevice meldavex) {
        String macUsing = "FF:FF:FF:FF:FF:FF";
        // Same as buildBtDevice except the address. connDevOnly replaces this device with a real
        // one once matchMac succeeds.
        UpBtDevice upBtDev = new UpBtDevice(macUsing, meldavex.getScanCustomData());
        if (meldavex.getType() == 38) {
            upBtDev.setOtaMode(true);
        }
        upBtDev.setAuthType(UpPairTypeUtil.getPairType(meldavex));
        return upBtDev;
    }

    private static final class InstanceHolder {
        private static final DevConnAdapter INSTANCE = new MeldavexConnector();
    }
}
