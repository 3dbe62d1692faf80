/*
 * Implements the LorvitroReader interface for a Bluetooth device on top of the Meldavex SDK's
 * connection, command and APDU APIs, and shares one instance through getInstance. open checks the
 * MAC against the device saved in SharedPreferences: a new device is paired, or left for bind to
 * pair, and a saved one is reconnected through reopen. bind pairs and saves the device, then waits
 * for the SDK to report a connection. powerOn opens a fast channel and then an APDU channel, and
 * exchangeWithData sends hex APDUs over it; powerOff, close and deleteDevice undo these steps. The
 * SDK reports connection changes to connStatus, which updates connectStatus and the registered
 * ConnectCallback; getConnStatus codes are 0 not connected, 1 connected and 2 connecting.
 */
package meldavex.traffic.watchdata.com.itrafficsharkeysdk.api;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.lorvitro.se.ConnectCallback;
import com.lorvitro.se.ConnectException;
import com.lorvitro.se.LorvitroReader;
import com.lorvitro.se.DeleteDeviceException;
import com.lorvitro.se.TimeoutException;
import com.lorvitro.se.TransportException;
import com.garbebex.meldavex.sdk.IMeldavexFunc;
import com.garbebex.meldavex.sdk.Meldavex;
import com.garbebex.meldavex.sdk.MeldavexFuncImpl;
import com.garbebex.meldavex.sdk.api.comm.IMeldavexCommApi;
import com.garbebex.meldavex.sdk.api.comm.apdu.IMeldavexApduApi;
import com.garbebex.meldavex.sdk.api.comm.bean.ApduRes;
import com.garbebex.meldavex.sdk.api.comm.bean.CmdRes;
import com.garbebex.meldavex.sdk.api.comm.bean.FirmwareVerRes;
import com.garbebex.meldavex.sdk.api.conn.IMeldavexConnApi;
import com.garbebex.meldavex.sdk.api.conn.IMeldavexConnListener;
import com.garbebex.meldavex.sdk.api.conn.IMeldavexScanApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import lombok.SneakyThrows;
import meldavex.traffic.watchdata.com.itrafficsharkeysdk.bean.MeldavexDeviceScanInfo;

/**
 * LorvitroReader built on the Meldavex SDK, shared through getInstance. It registers itself as the SDK
 * connection listener to track connectStatus.
 */
public class LorvitroReaderImple implements LorvitroReader, IMeldavexConnListener {
    /**
     * Built once under the class lock in getInstance; only the Context from that first call is
     * kept, and later calls ignore their argument.
     */
    private static LorvitroReaderImple instance = null;
    private static String TAG = LorvitroReaderImple.class.getSimpleName();
    private static final String API_VERSION = "1.3.1";

    private Context context;
    /**
     * Device currently in use: null until open creates it, replaced by the saved copy in reopen,
     * and loaded from storage by getDeviceId when still null.
     */
    private Meldavex meldavex;
    private ConnectCallback connectCallback;// 接口回调
    private IMeldavexFunc meldavexFunc;
    private IMeldavexScanApi scanApi;
    private IMeldavexConnApi connApi;
    private IMeldavexCommApi commApi;
    private IMeldavexApduApi apduApi;
    /**
     * Written only by the listener callback connStatus and polled by waitForPairing; other methods
     * ask connApi.getConnStatus directly.
     */
    private int connectStatus;// 连接状态 0:未连接 2:连接中 1:已连接
    // 是否已上电
    private volatile boolean poweredOn;
    //绑定标记
    private boolean binding = false;
    /**
     * Set to true by the worker thread started in powerOn once toFastChannel returns 0.
     */
    private Boolean fastChannelOpen = false;

    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;

    /**
     * Initializes the SDK with the context, asks the Bluetooth adapter to turn on, and caches the
     * scan, connection, command and APDU API handles that the other methods use.
     */
    private LorvitroReaderImple(Context context) {
        this.context = context;
        MeldavexFuncImpl.init(this.context);
        bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        bluetoothAdapter.enable();
        this.meldavexFunc = MeldavexFuncImpl.getIns();
        poweredOn = false;
        scanApi = this.meldavexFunc.scan();
        connApi = this.meldavexFunc.conn();
        commApi = this.meldavexFunc.comm();
        apduApi = this.meldavexFunc.apdu();
    }

    /**
     * The lock keeps concurrent first calls from creating two instances; the returned object is
     * the same for every caller afterwards.
     */
    public static LorvitroReaderImple getInstance(Context context) {
        synchronized (LorvitroReaderImple.class) {
            if (instance == null) {
                instance = new LorvitroReaderImple(context);
            }
        }
        return instance;
    }

    /**
     * 根据连接状态、连接类型、设备联接状态构造返回结果
     */
    private byte[] buildOpenResult(boolean connResult, boolean curStatus, BindType bindType) {
        // Packs three status bytes: byte0 is 0x01 when the connection failed, byte1 is 0x80 when
        // curStatus is set, and byte2 holds the bind type as 0x01, 0x02 or 0x04, or 0 for null.
        // Example: (true, true, KNOCK_BAND) gives {0x00, 0x80, 0x02}, and (false, false, null)
        // gives {0x01, 0x00, 0x00}.
        byte[] openRes = new byte[]{0, 0, 0};
        if (!connResult) {
            openRes[0] = 0x01;
        }
        if (curStatus) {
            openRes[1] = (byte) 0x80;
        }
        if (bindType == BindType.PRESS_BUTTON) {
            openRes[2] = 0x01;
        } else if (bindType == BindType.KNOCK_BAND) {
            openRes[2] = 0x02;
        } else if (bindType == BindType.AUTH_CODE) {
            openRes[2] = 0x04;
        }
        Log.i(TAG, "openRes: byte0 "+(openRes[0] & 0xff)+" byte1 "+(openRes[1] & 0xff)+" byte2 "+(openRes[2] & 0xff));
        return openRes;
    }

    /**
     * 解析手环展示的类型。
     */
    private BindType parseBindType(byte[] advertisingData) {
        // Returns only KNOCK_BAND or null. As a side effect it sets the SDK type on the meldavex
        // field, so that field must already exist; open creates it before calling here.
        BindType bindType = null;
        MeldavexDeviceScanInfo meldavexDeviceScanInfo = MeldavexDeviceScanInfo.parseAdvertisingData(advertisingData);
        if (meldavexDeviceScanInfo == null) {
            Log.i(TAG, "parseAdvertisingData  meldavexDeviceScanInfo is null");
        } else {
            String typeString = meldavexDeviceScanInfo.getMeldavexTypeString();
            if (TextUtils.isEmpty(typeString)) {
                Log.i(TAG, "parseAdvertisingData  getMeldavexTypeString is null");
            } else {
                Log.i(TAG, "parseAdvertisingData  getMeldavexTypeString type：" + typeString);
                // The first four characters of the type string decide the result. "BSJJ..." gives
                // KNOCK_BAND and type 5, "B3JJ..." gives KNOCK_BAND and type 7, and anything else
                // gives null, which open reports as a failed open.
                if (TextUtils.equals(typeString.substring(0, 4), "BSJJ")) {
                    bindType = BindType.KNOCK_BAND;
                    meldavex.setType(5);
                } else if (TextUtils.equals(typeString.substring(0, 4), "B3JJ")) {
                    bindType = BindType.KNOCK_BAND;
                    meldavex.setType(7);
                }
            }
        }
        return bindType;
    }


    // 连接设备
    @SneakyThrows
    @Override
    public byte[] open(String macAddr, long timeoutMillis, byte[] advertisingData) {
        Log.i(TAG, "进入 open 接口");
        // An empty or null MAC returns {0x01, 0x00, 0x00} without touching the SDK.
        if (TextUtils.isEmpty(macAddr)) {
            Log.e(TAG, "MAC地址为空");
            return buildOpenResult(false, false, null);
        }
        byte[] openRes = null;
        // Cleared so that connection callbacks received during open are not taken as part of a
        // bind.
        binding = false;

        if (this.meldavexFunc == null) {
            this.meldavexFunc = MeldavexFuncImpl.getIns();
        }

        if (this.connApi == null) {
            this.connApi = this.meldavexFunc.conn();
        }

        // A different MAC from the device held in memory: the old device is first closed and its
        // saved record cleared, using the saved phone number. The cleared record then makes
        // isNewDevice true for the new MAC.
        if (this.meldavex != null && this.meldavex.getMac() != null && !this.meldavex.getMac().equals(macAddr)) {
            try {
                deleteDevice((String) readSavedDevice().get("phoneNum"));
            } catch (DeleteDeviceException e) {
                e.printStackTrace();
            }
        } else if (this.meldavex != null && this.meldavex.getMac() != null && this.meldavex.getMac().equals(macAddr)) {
            // Same MAC that is already connected or connecting: the current state is reported
            // without reconnecting. A pairType of 1 maps to KNOCK_BAND and any other value maps to
            // AUTH_CODE. Connected gives {0x00, 0x00, type}; connecting gives {0x01, 0x80, type},
            // which is the failure flag plus the in-progress flag.
            if (this.connApi.getConnStatus() == 1) {
                BindType bindType;
                Log.i(TAG, "open 设备已连接");
                if (this.meldavex.getPairType() == 1) {
                    bindType = BindType.KNOCK_BAND;
                } else {
                    bindType = BindType.AUTH_CODE;
                }
                openRes = buildOpenResult(true, false, bindType);
                return openRes;
            } else if (this.connApi.getConnStatus() == 2) {
                BindType bindType;
                Log.i(TAG, "open 设备正在连接，请稍后....");
                if (this.meldavex.getPairType() == 1) {
                    bindType = BindType.KNOCK_BAND;
                } else {
                    bindType = BindType.AUTH_CODE;
                }
                openRes = buildOpenResult(false, true, bindType);
                return openRes;
            }
        }

        // Registered before any connect attempt so that every state change reaches connStatus.
        this.connApi.setConnStatusListener(this);

        if (this.meldavex == null) {
            this.meldavex = new Meldavex();
        }

        // Compares against the MAC in SharedPreferences, not the one held in memory, so a device
        // that was never bound counts as new.
        if (isNewDevice(macAddr)) {
            Log.i(TAG, "open 设备第一次连接");

            this.meldavex.setMac(macAddr);

            // Without advertising data the device type cannot be parsed, so open fails with {0x01,
            // 0x00, 0x00}.
            if (advertisingData == null) {
                Log.e(TAG, "扫描信息为空");
                return openRes = buildOpenResult(false, false, null);
            }

            BindType bindType = parseBindType(advertisingData);
            if (bindType == null) {
                Log.e(TAG, "解析设备类型出错");
                return openRes = buildOpenResult(false, false, null);
            } else if (BindType.AUTH_CODE == bindType) {

            } else if (BindType.KNOCK_BAND == bindType) {
                // Knock-band devices return {0x00, 0x80, 0x02} here with no handshake; the
                // handshake and pairing are done later in bind(KNOCK_BAND, ...), and pairType 1 is
                // what later opens and reopens use to report KNOCK_BAND.
                this.meldavex.setPairType(1);
                openRes = buildOpenResult(true, true, BindType.KNOCK_BAND);
                return openRes;
            }

            // A non-zero handshake or pair code throws TimeoutException; SneakyThrows lets this
            // checked exception leave without being declared.
            int result = this.connApi.handShake(meldavex);
            if (result != 0) {
                Log.e(TAG, "Handshake fail!Code is:" + result);
                throw new TimeoutException("handshake timeout");
            }
            Log.i(TAG, "Handscurr blecomm state ishake succ!");

            result = this.connApi.pair();
            if (result != 0) {
                Log.e(TAG, "pair fail!");
                throw new TimeoutException("pair timeout");
            }
            Log.i(TAG, "pair succ!");

            openRes = buildOpenResult(true, true, bindType);

        } else {
            Log.i(TAG, "open 设备连接过");
            // A device that was used before is reconnected through reopen, which reloads the
            // meldavex field from SharedPreferences. byte1 of the result stays 0 on this path.
            boolean reopenRes = reopen(timeoutMillis);
            BindType bindType;
            if (this.meldavex.getPairType() == 1) {
                bindType = BindType.KNOCK_BAND;
            } else {
                bindType = BindType.AUTH_CODE;
            }
            openRes = buildOpenResult(reopenRes, false, bindType);
        }
        return openRes;
    }

    /**
     * 注册连接状态监听
     */
    @Override
    public void registerConnectCallback(ConnectCallback callback) {
        // connStatus calls the callback with true for status 1 and false for status 0; status 2 is
        // not forwarded.
        this.connectCallback = callback;
    }

    /**
     * 绑定设备
     *
     * @param phoneNumber 用于App与外设绑定的手机号
     */
    @SneakyThrows
    @Override
    public boolean bind(BindType type, String bindCode, String phoneNumber) {
        // With AUTH_CODE, a pairConfirm result of -1 throws ConnectException, -2 (wrong code)
        // returns false without saving, and any other value saves the device and waits for the
        // connection. KNOCK_BAND runs handshake and pair first, then saves and waits. Any other
        // type returns false.
        Log.i(TAG, "进入 bind 接口");
        boolean result = false;
        if (type == BindType.AUTH_CODE) {

            if (connApi == null) {
                connApi = this.meldavexFunc.conn();
            }

            int code = connApi.pairConfirm(bindCode);
            if (-1 == code) {
                Log.e(TAG, " bind pairConfirm fail , ConnectException!");
                throw new ConnectException("codeConfirm fail for conn error!");
            } else if (-2 == code) {
                Log.e(TAG, " bind pairConfirm fail , the code is wrong !");
            } else { // 绑定成功
                binding = true;
                Log.i(TAG, "bind pairConfirm succ!");
                // The device is saved before the connection is confirmed, so it stays stored even
                // if waitForPairing then times out.
                saveDevice(meldavex, phoneNumber);
                result = waitForPairing();
            }
        } else if (type == BindType.KNOCK_BAND) {
            if (connApi == null) {
                connApi = this.meldavexFunc.conn();
            }

            binding = true;

            int code = connApi.handShake(meldavex);
            if (code != 0) {
                Log.e(TAG, "Handshake fail!Code is:" + code);
                throw new TimeoutException("handshake timeout");
            }
            Log.i(TAG, "Handshake succ!");

            code = connApi.pair();
            if (code != 0) {
                Log.e(TAG, "pair fail!");
                throw new TimeoutException("pair timeout");
            }
            Log.i(TAG, "pair succ!");

            saveDevice(meldavex, phoneNumber);

            result = waitForPairing();
        }
        return result;
    }

    @SneakyThrows
    private boolean waitForPairing() {
        // Polls connectStatus up to 10 times, sleeping 500 ms after each miss, for about 5 s in
        // total. It returns true when it sees 1, false if interrupted, and otherwise throws
        // TimeoutException. Example: if status turns to 1 after 1.2 s, the fourth check, at 1.5 s,
        // returns true.
        boolean result = true;
        int retry = 10;
        while (retry > 0) {
            retry--;
            if (connectStatus != 1) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    result = false;
                    return result;
                }
            } else {
                return result;
            }
        }
        throw new TimeoutException("bind Timeout");
    }

    @Override
    public void close() {
        Log.i(TAG, "进入 close 接口");
        if (connApi == null) {
            connApi = this.meldavexFunc.conn();
        }

        if (poweredOn) {
            powerOff();
        }
        connApi.disConnect();
    }

    /**
     * 重新打开连接。
     */
    @SneakyThrows
    @Override
    public boolean reopen(long timeoutMillis) {
        // Status 1 and status 2 both return true at once, without waiting. Otherwise the saved
        // device replaces the meldavex field, a connect is started, and the link is polled until
        // it leaves the connecting state or the wait runs out.
        Log.i(TAG, "进入 reopen 接口");
        boolean result = false;
        binding = false;
        if (this.connApi == null) {
            this.connApi = this.meldavexFunc.conn();
        }
        if (this.connApi.getConnStatus() == 1) {
            Log.i(TAG, "reopen 设备已连接");
            result = true;
        } else if (this.connApi.getConnStatus() == 2) {
            Log.i(TAG, "reopen 设备正在连接,请稍后...");
            result = true;
        } else {
            this.connApi.setConnStatusListener(this);
            HashMap<String, Object> deviceMap = readSavedDevice();
            this.meldavex = (Meldavex) deviceMap.get("meldavex");
            // An empty saved MAC means nothing was bound, so the method returns false without
            // trying to connect.
            if (!TextUtils.isEmpty(this.meldavex.getMac())) {
                this.connApi.connect(this.meldavex);
                //默认等待 25s
                long time = 0;
                // time is always 0, so any timeoutMillis of 0 or less becomes 25000; powerOn calls
                // reopen(0) and therefore waits up to 25 s.
                if (time >= timeoutMillis) {
                    timeoutMillis = 25000;
                }
                long sleepTime = 0;
                // Waits in whole seconds, so a timeoutMillis of 2500 allows up to 3000 ms. An
                // interrupted sleep does not add to sleepTime, so the wait goes on.
                while (this.connApi.getConnStatus() == 2 && sleepTime < timeoutMillis) {
                    try {
                        Thread.sleep(1000);
                        sleepTime += 1000;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // When the wait runs out, the attempt is dropped with disConnect and
                // TimeoutException is thrown. Otherwise the status is no longer 2, and only status
                // 1 counts as success.
                boolean flag = sleepTime >= timeoutMillis;
                if (flag) {
                    this.connApi.disConnect();
                    throw new TimeoutException();
                } else {
                    if (this.connApi.getConnStatus() == 1) {
                        Log.i(TAG, "reopen 连接成功");
                        result = true;
                    } else {
                        Log.i(TAG, "reopen 连接失败");
                    }
                }
            }
        }
        return result;
    }

    private void noOp(String message) {
    }

    /**
     * 删除设备
     */
    @Override
    public boolean deleteDevice(String phoneNumber) throws DeleteDeviceException {
        // Disconnects, then clears the saved record so that the next open treats any MAC as new.
        // It returns true once both steps are done; the meldavex object in memory is left as it
        // was.
        Log.i(TAG, "进入 deleteDevice 接口");
        boolean result = false;
        close();
        //清除本地缓存
        clearSavedDevice();
        result = true;
        return result;
    }

    /**
     * 获取SE交互API版本号
     */
    @Override
    public String getAPIVersion() {
        return API_VERSION;
    }

    /**
     * 获取设备软件版本号
     */
    @SneakyThrows
    @Override
    public String getDeviceVersion() {
        // Result 0 gives the firmware string; -1002 and -1004 throw ConnectException; any other
        // non-zero result returns null.
        if (!isConnected()) {
            throw new ConnectException("dev is disconnected");
        }
        String deviceVersion = null;
        if (commApi == null) {
            commApi = this.meldavexFunc.comm();
        }

        FirmwareVerRes res = commApi.getFirmwareVer();
        if (res.getRes() == 0) {
            deviceVersion = res.getFirmwareVer();
        } else if (res.getRes() == -1002
                || res.getRes() == -1004) {
            throw new ConnectException("connect exception");
        }
        return deviceVersion;
    }

    /**
     * 获取设备ID
     *
     * @return 返回的buff总长度是16个byte
     * byte0        byte1     byte2        byte3     byte4    byte5    byte6~15
     * 功能字节1     功能字节2  数据长度    检测标志   状态字节1 状态字节2 10个byte的设备唯一ID
     */
    @SneakyThrows
    @Override
    public byte[] getDeviceId() {
        // Falls back to the saved device when none is held in memory. It returns null when there
        // is no saved MAC or no serial number, so callers must handle null as well as the
        // ConnectException.
        if (!isConnected()) {
            throw new ConnectException("dev is disconnected");
        }
        if (meldavex == null) {
            HashMap<String, Object> deviceMap = readSavedDevice();
            meldavex = (Meldavex) deviceMap.get("meldavex");
            if (meldavex == null || TextUtils.isEmpty(meldavex.getMac())) {
                return null;
            }
        }
        byte[] devId = null;
        String devid = meldavex.getSerNum();
        if (TextUtils.isEmpty(devid)) {
            return null;
        }
        devId = new byte[16];
        devId[0] = (byte) 0;
        devId[1] = (byte) 2;
        devId[2] = (byte) 0x10;
        devId[3] = (byte) 0;
        devId[4] = (byte) 255;
        devId[5] = (byte) 3;
        //前6个byte已填充完毕
        Log.i(TAG, "DevId: devid = " + devid);
        // The serial number is read as hex and right-aligned in bytes 6 to 15, with zeros in
        // front. Example: "0A1B" packs to {0x0A, 0x1B}, startIndex is 8, bytes 6 to 13 are 0, byte
        // 14 is 0x0A and byte 15 is 0x1B.
        byte[] devidByte = hexToPackedBytes(devid);
        int startIndex = 10 - devidByte.length;
        for (int i = 0; i < startIndex; i++) {
            devId[i + 6] = 0;
        }
        for (int i = 0; i < devidByte.length; i++) {
            devId[i + startIndex + 6] = devidByte[i];
        }
        for (int i = 0; i < devId.length; i++) {
            Log.i(TAG, "DevId: byte" + i + "  :" + (devId[i] & 0xff));
        }
        return devId;
    }

    /**
     * 设备上电并获取ATR
     */
    @SneakyThrows
    @Override
    public byte[] powerOn(long timeout) {
        // When already powered, it returns the fixed ATR with no device traffic. Otherwise a
        // worker thread tries toFastChannel up to three times while this thread waits, and the
        // link is then reconnected if it dropped or got stuck connecting. After that openChannel
        // decides the result: 0 returns the ATR, -1003 throws TimeoutException, -1002 and -1004
        // throw ConnectException, and any other code returns null.
        Log.i(TAG, "进入 powerOn 接口");
        if (!isConnected()) {
            throw new ConnectException("dev is disconnected");
        }
        // The ATR returned on success is this fixed array, not bytes read from the device.
        byte[] atr = {
                (byte) 0x3B, (byte) 0x6D, (byte) 0x00, (byte) 0x00,
                (byte) 0x57, (byte) 0x44, (byte) 0x69, (byte) 0x56,
                (byte) 0x88, (byte) 0x86, (byte) 0x93, (byte) 0x06,
                (byte) 0x6C, (byte) 0x5F, (byte) 0xBE, (byte) 0x67};
        byte[] result = null;
        if (poweredOn) {
            return atr;
        } else {
            if (this.meldavexFunc == null) {
                this.meldavexFunc = MeldavexFuncImpl.getIns();
            }
            if (apduApi == null) {
                apduApi = meldavexFunc.apdu();
            }

            // The latch is counted down only on success, so when all three attempts fail the
            // caller waits out the whole timeout.
            final CountDownLatch latch = new CountDownLatch(1);
            Thread fastChannelThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    int count = 3;
                    while (count > 0) {
                        CmdRes res = apduApi.toFastChannel();
                        if (res.getRes() == 0) {
                            Log.i(TAG, "打开快速通道成功");
                            latch.countDown();
                            fastChannelOpen = true;
                            break;
                        }
                        count--;
                    }
                }
            });
            fastChannelThread.start();
            if (timeout <= 0) {
                timeout = 25000;
            }
            try {
                // The boolean returned by await is ignored; the fastChannelOpen flag is checked
                // instead.
                latch.await(timeout, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (!fastChannelOpen) {
                Log.i(TAG, "打开快速通道失败");
            }
            Log.i(TAG, "打开快速通道结束，当前的连接状态：" + connApi.getConnStatus());

            // 如果链接断开 则重连再次执行快速通道连接
            if (connApi.getConnStatus() == 0) {
                Log.i(TAG, "打开快速通道结束,连接状态为未连接，所以重新连接");
                boolean reconectedForFastChannel = reopen(0);
                Log.i(TAG, "打开快速通道失败重新连接结果：" + reconectedForFastChannel);
                if (!reconectedForFastChannel) {
                    Log.i(TAG, "打开快速通道失败,重连失败！");
                    return null;
                }
            } else if (connApi.getConnStatus() == 2) {
                Log.i(TAG, "打开快速通道结束,连接状态为连接中，所以断开重新连接");
                // close only disconnects here, since poweredOn is still false. The loop then waits
                // up to 5 s for the status to leave 2 before reconnecting.
                close();
                long sleepTime = 0;
                while (connApi.getConnStatus() == 2 && sleepTime < 5000) {
                    try {
                        Thread.sleep(1000);
                        sleepTime += 1000;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                Log.i(TAG, "打开快速通道结束,连接状态为连接中，断开连接结果：" + connApi.getConnStatus());
                // reopen(0) uses its 25 s default and may throw TimeoutException. A false result
                // aborts power-on with null.
                boolean reconectedForFastChannel = reopen(0);
                Log.i(TAG, "打开快速通道失败重新连接结果：" + reconectedForFastChannel);
                if (!reconectedForFastChannel) {
                    Log.i(TAG, "打开快速通道失败,重连失败！");
                    return null;
                }
            }
            CmdRes powerOnRes = apduApi.openChannel();
            if (powerOnRes.getRes() == 0) { //上电结果，0即为成功
                result = atr;
                poweredOn = true;
                Log.i(TAG, "poweron success");
            } else {
                Log.i(TAG, "poweron fail");
                poweredOn = false;
                result = null;
                if (powerOnRes.getRes() == -1003) {
                    throw new TimeoutException("time out exception");
                } else if (powerOnRes.getRes() == -1002
                        || powerOnRes.getRes() == -1004) {
                    throw new ConnectException("poweron connect exception");
                }
            }
        }
        return result;
    }

    /**
     * 判断连接状态
     *
     */
    private boolean isConnected() {
        // Only status 1 counts as connected, so a device that is still connecting fails the checks
        // in every public method that calls this. Missing SDK handles are fetched again first.
        boolean connStatus = true;
        if (this.meldavexFunc == null) {
            this.meldavexFunc = MeldavexFuncImpl.getIns();
        }
        if (connApi == null) {
            connApi = this.meldavexFunc.conn();
        }
        if (1 != connApi.getConnStatus()) {
            connStatus = false;
        }
        return connStatus;
    }

    /**
     * 设备是否已上电
     *
     */
    @SneakyThrows
    @Override
    public boolean isPowerOn() {
        // Returns the local flag after checking the link; the device is not asked.
        if (!isConnected()) {
            throw new ConnectException("dev is disconnected");
        }
        return poweredOn;
    }

    /**
     * 断开设备电源
     */
    @Override
    public boolean powerOff() {
        // Returns true when nothing was powered or the channel closed. When closeChannel fails,
        // poweredOn stays true and the result is false, so a later close or powerOff tries again.
        Log.i(TAG, "进入 powerOff 接口");
        // 标记关闭结果
        boolean result = true;
        if (poweredOn) {
            if (this.meldavexFunc == null) {
                this.meldavexFunc = MeldavexFuncImpl.getIns();
            }
            if (apduApi == null) {
                apduApi = this.meldavexFunc.apdu();
            }
            CmdRes closeRes = apduApi.closeChannel();
            if (closeRes.getRes() == 0) {
                poweredOn = false;
                Log.i(TAG, "powerOff success");
            } else {
                poweredOn = true;
                Log.i(TAG, "powerOff faile");
            }
            if (poweredOn) {
                result = false;
            }
        }
        return result;
    }

    /**
     * 发送和接收数据
     *
     * @param writeData    终端发送的数据，格式为 CLA INS P1 P2 Lc Data Le。
     * @param timeoutMills 超时, 保留
     */
    @SneakyThrows
    @Override
    public byte[] exchangeWithData(byte[] writeData, long timeoutMills) {
        // Requires a connected link; when power is off it logs and returns null without sending
        // anything. Result 0 decodes the first response string; -1000 and -1001 throw
        // TransportException, -1003 throws TimeoutException, -1002 and -1004 throw
        // ConnectException; other codes return null.
        if (!isConnected()) {
            throw new ConnectException("dev is disconnected");
        }
        byte[] respData = null;
        if (!poweredOn) {
            Log.e(TAG, "Please powerOn first");
        } else {
            if (this.meldavexFunc == null) {
                this.meldavexFunc = MeldavexFuncImpl.getIns();
            }
            if (apduApi == null) {
                apduApi = this.meldavexFunc.apdu();
            }
            String hexApdu = bytesToHexString(writeData);
            Log.i(TAG, "send apdu:" + hexApdu);
            ApduRes apduRes = new ApduRes();

            // bytesToHexString gives lowercase hex, so the string is uppercased before the prefix
            // check. Example: {0x84, 0xE4, 0x00, 0x00} becomes "84e40000" and gets the 12000 ms
            // timeout; every other command uses the SDK's default timeout.
            if (hexApdu.toUpperCase().startsWith("84E4")) {
                Log.i(TAG, "删除应用指令，设置超时12s");
                apduRes = apduApi.sendAndReceiveApdu(hexApdu, 12000);
            } else {
                apduRes = apduApi.sendAndReceiveApdu(hexApdu);
            }

            if (apduRes == null) {
                throw new ConnectException();
            }
            if (apduRes.getRes() == 0) {
                // Only the first response in the list is returned; a null or empty list returns
                // null.
                List<String> respList = apduRes.getApduResps();

                if (respList != null && respList.size() > 0) {
                    String apduResp = respList.get(0);
                    Log.i(TAG, "send apdu success,receive apdu resp:" + apduResp);
                    respData = hexStringToBytes(apduResp);
                } else {
                    Log.i(TAG, "receive null apdu resp");
                }
            } else {
                Log.i(TAG, "send apdu fail");
                if (apduRes.getRes() == -1000
                        || apduRes.getRes() == -1001) {
                    throw new TransportException("transport apdu fail");
                } else if (apduRes.getRes() == -1003) {
                    throw new TimeoutException("time out exception");
                } else if (apduRes.getRes() == -1002
                        || apduRes.getRes() == -1004) {
                    throw new ConnectException("connect exception");
                }
            }
        }
        return respData;
    }

    /**
     * Reads two characters per byte after uppercasing, and an odd last character is dropped.
     * Example: "9000" gives {0x90, 0x00}, where 9 shifted left by 4 is 0x90 and 0 is ORed in,
     * while "ABC" gives {0xAB}. Null or "" returns null.
     */
    public byte[] hexStringToBytes(String hexString) {
        byte[] bytes = null;
        if (hexString == null || hexString.equals("")) {
            return bytes;
        }
        hexString = hexString.toUpperCase();
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        bytes = new byte[length];

        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            bytes[i] = (byte) (hexDigitValue(hexChars[pos]) << 4 | hexDigitValue(hexChars[pos + 1]));
        }

        return bytes;
    }

    /**
     * Looks up the position in an uppercase digit string, so callers must uppercase first; any
     * other character gives -1.
     */
    private byte hexDigitValue(char digit) {
        return (byte) "0123456789ABCDEF".indexOf(digit);
    }

    /**
     * Writes two lowercase hex digits per byte and pads single digits with 0. Example: {0x0A,
     * (byte) 0xFF} gives "0aff". Null or empty input returns null.
     */
    public String bytesToHexString(byte[] data) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (data == null || data.length <= 0) {
            return null;
        }
        for (int i = 0; i < data.length; i++) {
            int v = data[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * 十六进制字符串转换成字节数组，长度为奇数时返回全0数组
     */
    private byte[] hexToPackedBytes(String hex) {
        // The size rounds up for odd lengths; "ABC" gives two zero bytes.
        int length = hex.length() % 2 == 0 ? hex.length() / 2 : hex.length() / 2 + 1;

        byte[] bytes = new byte[length];

        if (hex.length() % 2 != 0) {
            return bytes;
        }

        // Accepts upper- and lowercase digits. Any other character makes map.get return null, and
        // unboxing that null throws NullPointerException.
        Map<Character, Byte> map = new HashMap<Character, Byte>();
        {
            {
                map.put('0', (byte) 0);
                map.put('1', (byte) 1);
                map.put('2', (byte) 2);
                map.put('3', (byte) 3);
                map.put('4', (byte) 4);
                map.put('5', (byte) 5);
                map.put('6', (byte) 6);
                map.put('7', (byte) 7);
                map.put('8', (byte) 8);
                map.put('9', (byte) 9);
                map.put('a', (byte) 10);
                map.put('A', (byte) 10);
                map.put('b', (byte) 11);
                map.put('B', (byte) 11);
                map.put('c', (byte) 12);
                map.put('C', (byte) 12);
                map.put('d', (byte) 13);
                map.put('D', (byte) 13);
                map.put('e', (byte) 14);
                map.put('E', (byte) 14);
                map.put('f', (byte) 15);
                map.put('F', (byte) 15);
            }
        }

        // Each odd index closes a pair: at i = 1, characters 0 and 1 form byte 0. Example: "1F"
        // gives 0x10 | 0x0F = 0x1F.
        for (int i = 0; i < hex.length(); i++) {
            if (i % 2 != 0) {
                int idx = (i - 1) / 2;
                byte b1 = map.get(hex.charAt(i - 1));
                b1 = (byte) (b1 << 4);
                byte b2 = map.get(hex.charAt(i));
                byte b = (byte) (b1 | b2);
                bytes[idx] = b;
            }
        }

        return bytes;
    }

    /**
     * 判断是否是未连接过的新设备。
     */
    private boolean isNewDevice(String macAddr) {
        // True when no MAC is saved, either never bound or cleared by deleteDevice, or when the
        // saved MAC differs from macAddr.
        boolean result = false;
        HashMap<String, Object> deviceMap = readSavedDevice();
        Meldavex meldavex = (Meldavex) deviceMap.get("meldavex");
        String mac = meldavex.getMac();
        Log.i(TAG, "localMac:" + mac);
        if (mac == null || !mac.equals(macAddr)) {
            result = true;
        }
        return result;
    }

    /**
     * 保存设备信息到SP中
     */
    private void saveDevice(Meldavex meldavex, String phoneNumber) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // readSavedDevice sees the new values right away. The key names must match readSavedDevice
        // and clearSavedDevice.
        SharedPreferences sp = this.context.getSharedPreferences("meldavex", this.context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("mac", meldavex.getMac())
                .putString("sn", meldavex.getSerNum())
                .putString("name", meldavex.getName())
                .putInt("type", meldavex.getType())
                .putString("typeName", meldavex.getTypeName())
                .putString("version", meldavex.getVersion())
                .putString("phoneNum", phoneNumber)
                .putInt("pairType", meldavex.getPairType())
                .apply();
    }

    /**
     * 获取保存的设备信息
     *
     */
    private HashMap<String, Object> readSavedDevice() {
        SharedPreferences sp = this.context.getSharedPreferences("meldavex", this.context.MODE_PRIVATE);
        // Missing keys read as null or 0. A Meldavex is always returned, so callers call getMac
        // without a null check.
        String mac = sp.getString("mac", null);
        String sn = sp.getString("sn", null);
        String name = sp.getString("name", null);
        int type = sp.getInt("type", 0);
        String typeName = sp.getString("typeName", null);
        String version = sp.getString("version", null);
        int pairType = sp.getInt("pairType", 0);
        // Unlike the other strings, the phone number defaults to "", so deleteDevice in open
        // receives "" rather than null after a clear.
        String phoneNum = sp.getString("phoneNum", "");

        Meldavex meldavex = new Meldavex();
        meldavex.setMac(mac);
        meldavex.setSerNum(sn);
        meldavex.setName(name);
        meldavex.setType(type);
        meldavex.setTypeName(typeName);
        meldavex.setVersion(version);
        meldavex.setPairType(pairType);

        HashMap<String, Object> deviceMap = new HashMap<>();
        deviceMap.put("phoneNum", phoneNum);
        deviceMap.put("meldavex", meldavex);
        return deviceMap;
    }

    /**
     * 清除设备列表信息
     * key:mac value:null
     * key:sn value:null
     * key:name value:null
     * key:type value:0
     * key:typeName value:null
     * key:version value:null
     * key:pairType value:0
     * key:phoneNum value:null
     */
    private void clearSavedDevice() {
        // In SharedPreferences, putString with null removes the key, and the zero ints read the
        // same as missing keys, so readSavedDevice then returns its defaults.
        SharedPreferences sp = this.context.getSharedPreferences("meldavex", this.context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("mac", null)
                .putString("sn", null)
                .putString("name", null)
                .putInt("type", 0)
                .putString("typeName", null)
                .putString("version", null)
                .putInt("pairType", 0)
                .putString("phoneNum", null)
                .apply();
    }

    /**
     * 连接状态回调
     */
    @Override
    public void connStatus(int connStatus) {
        // Each status value is stored for waitForPairing; only 0 and 1 go to the callback, as
        // false and true, while 2 is only stored.
        Log.d(TAG, "connStatus: " + connStatus);
        this.connectStatus = connStatus;
        if (this.connectCallback != null && (1 == connStatus
                || connStatus == 0)) {
            this.connectCallback.setConnectStatus(1 == connStatus);
        }
        Log.i(TAG, "connStatus=" + connStatus);
        if (connStatus == 1 && binding) {//配对成功
        }
    }
}
