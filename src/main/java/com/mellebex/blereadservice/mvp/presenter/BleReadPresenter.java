/*
 * Drives the Bluetooth scan-and-connect flow for watch (mode 2) and reader (mode 3) devices,
 * reporting progress to the bound view. startScan2 picks a name filter from the mode and starts a
 * scan. connectDevice builds a reader from the device-name prefix, registers connectCallback, and
 * opens the reader on a worker thread. The bytes returned by open decide whether a bind prompt is
 * shown and bind runs on another thread. The reader then reports status to connectCallback, which
 * routes to readDeviceId, onConnected or onDisconnected. These save state to the caches and DAO,
 * then notify the view through the Handler and other listeners through EventBus. The fields
 * reader, deviceInfo, connectMode and connectSource are shared by these threads and callbacks.
 */
package com.mellebex.blereadservice.mvp.presenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.mellebex.blereadservice.ble.BleDevicesManage;
import com.mellebex.blereadservice.ble.ScanListen;
import com.mellebex.blereadservice.cache.DeviceCacheData;
import com.mellebex.blereadservice.dao.DeviceInfo;
import com.mellebex.blereadservice.dao.DeviceManageDao;
import com.mellebex.blereadservice.mvp.contract.ConnectBluetoothContract;
import com.mellebex.common.eventbus.EventMsg;
import com.mellebex.commonui.app.BasePresenter;
import com.lorvitro.cache.LorvitroReaderCacheData;
import com.lorvitro.se.ConnectCallback;
import com.lorvitro.se.ConnectException;
import com.lorvitro.se.LorvitroReader;
import com.calvotro.bleSdk.TPSDeviceServiceProvider;

import org.greenrobot.eventbus.EventBus;

import meldavex.traffic.watchdata.com.itrafficsharkeysdk.api.LorvitroReaderImple;

public class BleReadPresenter extends BasePresenter<ConnectBluetoothContract.BleReadView> implements ConnectBluetoothContract.BleReadPresenterContract {
    /**
     * Timeout in milliseconds (6000) for both open and reopen.
     */
    private final long connectTimeout = 6 * 1000;
    /**
     * Scan timeout in milliseconds (10000), passed to BleDevicesManage.startScan.
     */
    private final long scanTimeout = 10 * 1000;
    private String[] nameFilters;
    private final String[] tunionPrefixes = new String[]{"Tunion"};
    private final String[] sharkPrefixes = new String[]{"Shark"};
    /**
     * 设备类型，Shark 设备为 05
     */
    private String deviceType;
    /**
     * 当前读写器
     */
    private LorvitroReader currentReader;
    /**
     * 读写器设备ID
     */
    private String deviceId;
    /**
     * The reader that bind, readDeviceId and saveConnectState use. It is set by createReader or,
     * in reconnect, from the watch cache.
     */
    private LorvitroReader reader = null;
    private DeviceInfo deviceInfo;

    private final int sourceScan = 1;
    private final int sourceReconnect = 2;
    /**
     * 连接方式：2 为手表，3 为读写器
     */
    private int connectMode;
    /**
     * Holds sourceScan or sourceReconnect and tells connectCallback which path produced the
     * connection.
     */
    private int connectSource;

    private LorvitroReader.BindType bindType;

    private ConnectBluetoothContract.BleReadContractCallback contract;

    public BleReadPresenter(ConnectBluetoothContract.BleReadContractCallback contract) {
        this.contract = contract;
    }

    @Override
    public void startScan2(int connectMode) {
        // Must run before the scan so nameFilters matches the mode.
        setMode(connectMode);
        getMvpView().showScanning();
        BleDevicesManage.getInstance().startScan(scanListener, scanTimeout, getMvpView().getContext(), nameFilters);
    }

    private void setMode(int connectMode) {
        this.connectMode = connectMode;
        // 手表模式只扫描 Shark 设备，其余扫描 Tunion 设备
        if (connectMode == 2) {
            nameFilters = sharkPrefixes;
        } else {
            nameFilters = tunionPrefixes;
        }
    }

    ScanListen scanListener = new ScanListen() {
        @Override
        public void onScan(DeviceInfo deviceInfo) {
            getMvpView().showDevice(deviceInfo);
        }

        @Override
        public void onError(int code, String msg) {
            // Code 4 shows the no-device state, code 5 is ignored, and any other code shows the
            // message text.
            if (isViewAttached()) {
                switch (code) {
                    case 4:
                        getMvpView().showNoDevice();
                        break;
                    case 5:
                        break;
                    default:
                        getMvpView().showScanError(msg);
                        break;
                }
            }
        }
    };

    @Override
    public void connectDevice(int connectMode, DeviceInfo deviceInfo) {
        connectSource = sourceScan;
        setMode(connectMode);

        checkViewAttached();
        getMvpView().showConnecting(deviceInfo);
        // createReader returns the reader field. For a name with neither prefix that field is left
        // as it was, so the result is null only if no reader was set earlier.
        currentReader = createReader(deviceInfo);
        if (currentReader == null)
            getMvpView().showMessage("没有设备信息");
        else {
            // The callback is registered before opening so the connect status reaches
            // connectCallback.
            currentReader.registerConnectCallback(connectCallback);
            // open can block for up to connectTimeout, so it runs on its own thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    openReader(currentReader, deviceInfo);
                }
            }).start();
        }
    }

    @Override
    public void reconnect(int connectMode) {
        connectSource = sourceReconnect;
        // Sets the mode without setMode, so nameFilters is unchanged; the connectDevice branch
        // below calls setMode itself.
        this.connectMode = connectMode;
        // If a watch reader is cached and the cached device is connected, success is reported at
        // once. If it is not connected, the reader is reopened. With no cached reader but a cached
        // device, a full connect is run. With neither, an error is shown.
        reader = LorvitroReaderCacheData.getBleWatchDevices();
        deviceInfo = DeviceCacheData.getBleDeviceInfo();
        if (reader != null) {
            if (deviceInfo.isConnect()) {
                if (isViewAttached()) {
                    EventBus.getDefault().post(new EventMsg<>(1, 1, "success"));
                    getMvpView().onConnected();
                }
            } else {
                reconnectReader();
            }
        } else if (deviceInfo == null) {
            showError("没有可重新连接的设备");
        } else
            connectDevice(this.connectMode, deviceInfo);
    }

    /**
     * Reopens the cached reader off the calling thread. Failures are only printed, so any result
     * arrives through connectCallback.
     */
    private void reconnectReader() {
        if (isViewAttached())
            getMvpView().showConnecting(deviceInfo);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    reader.registerConnectCallback(connectCallback);
                    reader.reopen(connectTimeout);
                } catch (com.lorvitro.se.TimeoutException | ConnectException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void showError(String msg) {
        if (isViewAttached())
            getMvpView().showMessage(msg);
    }

    @Override
    public void stopScan2() {
        BleDevicesManage.getInstance().stopScan();
    }

    private LorvitroReader createReader(DeviceInfo deviceInfo) {
        // A "Shark" name sets deviceType "05" and uses LorvitroReaderImple with the application
        // context. A "Tunion" name uses TPSDeviceServiceProvider.
        if (deviceInfo.getDeviceName().startsWith("Shark")) {
            deviceType = "05";
            reader = LorvitroReaderImple.getInstance(getMvpView().getContext().getApplicationContext());
        } else if (deviceInfo.getDeviceName().startsWith("Tunion")) {
            reader = TPSDeviceServiceProvider.getLorvitroReader(getMvpView().getContext(), true);
        }
        return reader;
    }

    public ConnectCallback connectCallback = new ConnectCallback() {
        @Override
        public void setConnectStatus(boolean b) {
            LogUtils.d("===connectCallback:" + b);
            // A connect in watch mode that came from a scan reads the device ID first. A reconnect
            // in watch mode, and any connect in other modes, go straight to onConnected. A false
            // status is treated as a disconnect.
            if (b)
                if (2 == connectMode)
                    switch (connectSource) {
                        case sourceScan:
                            readDeviceId();
                            break;
                        case sourceReconnect:
                            onConnected();
                            break;
                    }
                else
                    onConnected();
            else
                onDisconnected();
        }
    };

    private void readDeviceId() {
        if (reader == null)
            clearConnectState();
        else {
            try {
                // If getDeviceId throws, the exception is only printed and the emptiness check
                // below sees whatever deviceId already held.
                deviceId = ConvertUtils.bytes2HexString(reader.getDeviceId());
            } catch (ConnectException e) {
                e.printStackTrace();
            } catch (com.lorvitro.se.TimeoutException e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(deviceId))
                clearConnectState();
            else {
                // deviceInfo here is the field that openReader set to the device being opened.
                deviceInfo.setDeviceId(deviceId);
                onConnected();
            }
        }
    }

    private final int whatConnected = 1, whatFailed = 2, whatPressButton = 3, whatKnockBand = 4, whatBound = 5;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the presenter, so
     * messages sent from worker threads run the view calls there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the view is gone are dropped.
            if (getMvpView() == null) return;
            switch (msg.what) {
                case whatConnected:
                    getMvpView().onConnected();
                    break;
                case whatFailed:
                    if (isViewAttached())
                        getMvpView().showMessage("连接失败");
                    break;
                case whatPressButton:
                    getMvpView().showPressButton();
                    break;
                case whatKnockBand:
                    getMvpView().showKnockBand();
                    break;
                case whatBound:
                    getMvpView().showBound();
                    break;
            }
        }
    };

    private void onConnected() {
        // State is saved before the view and EventBus are notified, so the caches hold the reader
        // when they react.
        saveConnectState();
        handler.sendEmptyMessage(whatConnected);
        EventBus.getDefault().post(new EventMsg<>(1, 1, "设备连接成功"));
    }

    private void onDisconnected() {
        clearConnectState();
        handler.sendEmptyMessage(whatFailed);
        // Posts the same first two-argument pattern as onConnected, with 2 in place of 1.
        EventBus.getDefault().post(new EventMsg<>(1, 2, "设备断开连接"));
    }

    private void clearConnectState() {
        // Works on the cached device rather than the field. It sets state 0 and writes it to both
        // the DAO and the cache, and does nothing when no device is cached.
        DeviceInfo deviceInfo = DeviceCacheData.getBleDeviceInfo();
        if (deviceInfo != null) {
            deviceInfo.setConnectState(0);
            DeviceManageDao.update(deviceInfo);
            DeviceCacheData.putBleDeviceInfo(deviceInfo);
        }
    }

    private void saveDevice(DeviceInfo deviceInfo) {
        // Any stored copy is removed before saving.
        DeviceManageDao.remove(deviceInfo);
        DeviceManageDao.sava(deviceInfo);
    }

    private void saveConnectState() {
        // Mode 3 caches only the reader. Mode 2 marks the device with state 2, caches both reader
        // and device, and stores it. Any other mode saves nothing.
        switch (connectMode) {
            case 3:
                LorvitroReaderCacheData.putBleReaderDevices(reader);
                break;
            case 2:
                deviceInfo.setConnectState(2);
                LorvitroReaderCacheData.putBleWatchDevices(reader);
                DeviceCacheData.putBleDeviceInfo(deviceInfo);
                saveDevice(deviceInfo);
                break;
        }
    }

    protected void openReader(LorvitroReader reader, DeviceInfo mInfo) {
        byte[] data;
        try {
            data = reader.open(mInfo.getDeviceMac(), connectTimeout, mInfo.getScanRecord());
            LogUtils.d("==open data：" + ConvertUtils.bytes2HexString(data));
            // At least three bytes are needed, because bytes 0 to 2 are read below.
            if (data == null || data.length < 3) {
                getMvpView().showMessage("数据不完整");
                return;
            }
            LogUtils.d("==open data 0：" + data[0]);
            LogUtils.d("==open data 1：" + data[1]);
            LogUtils.d("==open data 2：" + data[2]);
            // Assigned only after the length check, so later steps such as readDeviceId and
            // saveConnectState work on this device.
            deviceInfo = mInfo;
            // A nonzero data[0] shows a failure. Otherwise data[2] chooses the next step: 1
            // prompts a button press and binds, 2 prompts a knock and binds, and 4 shows the bound
            // state. For example, {0,0,2} shows the knock prompt and starts bind with KNOCK_BAND.
            // When data[1] + data[2] is 0, or data[2] has any other value, nothing happens here.
            if (data[0] == 0) {
                if (data[1] + data[2] != 0) {
                    if (data[2] == 1) {
                        handler.sendEmptyMessage(whatPressButton);
                        bindType = LorvitroReader.BindType.PRESS_BUTTON;
                        new Thread(bindRunnable).start();
                    } else if (data[2] == 2) {
                        handler.sendEmptyMessage(whatKnockBand);
                        bindType = LorvitroReader.BindType.KNOCK_BAND;
                        new Thread(bindRunnable).start();
                    } else if (data[2] == 4) {
                        handler.sendEmptyMessage(whatBound);
                    }
                }
            } else {
                getMvpView().showMessage("连接失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(e.toString());
            getMvpView();
        }
    }

    /**
     * Reads bindType, which openReader sets before starting this thread. Bind exceptions are only
     * printed.
     */
    Runnable bindRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                reader.bind(bindType, "", "");
            } catch (ConnectException e) {
                e.printStackTrace();
            } catch (com.lorvitro.se.TimeoutException e) {
                e.printStackTrace();
            }
        }
    };
}
