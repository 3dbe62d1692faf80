/*
 * Runs BLE scans behind a singleton. Each scan builds a new BLEScan with the name filter, the
 * supported device types and the listener's excluded MAC, and registers this object for results.
 * Each device found is converted and passed to the listener with flag 1. End reasons 1 to 3 send
 * null with flag 0 and stop the scan.
 */
package com.garbebex.meldavex.sdk.api.conn;

import b.c.b_2;
import b.c.c;

import com.garbebex.meldavex.ble.base.BLEScan;
import com.garbebex.meldavex.ble.callback.BleConstants;
import com.garbebex.meldavex.ble.callback.LeScanListener;
import com.garbebex.meldavex.ble.interf.IScanResListener;
import com.garbebex.meldavex.ble.meldavex.bean.MeldavexDevice;
import com.garbebex.meldavex.config.DeviceSupportConfig;
import com.garbebex.meldavex.scan.NameFilter;
import com.garbebex.meldavex.sdk.api.SdkUtils;

/**
 * meldavex 扫描相关的接口实现<br>
 * 只允许存在一个
 *
 */
public class MeldavexScanApiImpl implements IScanResListener, IMeldavexScanApi {

    private static final b_2 LOG = c.a(MeldavexScanApiImpl.class.getSimpleName());

    private static final int DEFAULT_SCAN_SECONDS = 6;
    private BLEScan bleScan;
    private IScanListener scanListener;
    private BleConstants deviceTypeFilter = new DeviceSupportConfig();
    private LeScanListener externalFilter = new NameFilter();

    /**
     * The JVM creates INSTANCE when the class is initialised on the first getInstance call, so no
     * explicit locking is needed.
     */
    private static class SingletonHolder {

        public static MeldavexScanApiImpl INSTANCE = new MeldavexScanApiImpl();
    }

    public static IMeldavexScanApi getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void scan(IScanListener l) {
        startScan(l, DEFAULT_SCAN_SECONDS);
    }

    @Override
    public void scan(IScanListener l, int timeout) {
        // A zero or negative timeout falls back to the default, so scan(l, -1) scans for 6
        // seconds.
        timeout = timeout <= 0 ? DEFAULT_SCAN_SECONDS : timeout;
        startScan(l, timeout);
    }

    private void startScan(IScanListener l, int timeout) {
        LOG.c("invoke scan......");
        if (l == null) {
            throw new IllegalArgumentException("IScanListener is null!");
        }

        // The listener is kept for onScanDevice and onScanOver, which report through whichever
        // listener the latest scan set.
        scanListener = l;
        bleScan = new BLEScan();
        bleScan.setExternalFilter(externalFilter);
        bleScan.setDeviceSupportType(deviceTypeFilter);
        bleScan.setExceptedMac(l.exceptMac());
        bleScan.setScanResListener(this);

        bleScan.scanLeDevice(timeout);
    }

    @Override
    public void stopScan() {
        // Setting the field to null makes repeated calls do nothing.
        if (bleScan != null) {
            bleScan.stopScanLeDevice();
            bleScan = null;
        }
    }

    @Override
    public void onScanDevice(MeldavexDevice device) {
        LOG.c("onScanDevice: name:{}; type:{}", device.getName(), device.getType());
        this.scanListener.onScan(SdkUtils.transferMeldavex(device), 1);
    }

    @Override
    public void onScanOver(int reason) {
        // Any other reason is ignored, and the scan and its listener are left as they are.
        switch (reason) {
            case 1:
            case 2:
            case 3:
                scanListener.onScan(null, 0);
                stopScan();
                break;
            default:
        }
    }
}
