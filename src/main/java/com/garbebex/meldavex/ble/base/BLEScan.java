/*
 * Runs one Bluetooth LE scan at a time through the adapter's startLeScan callback and turns
 * matching advertisements into MeldavexDevice objects for an IScanResListener. Before scanning,
 * setDeviceSupportType fills the broadcast type table, setExternalFilter can install an upgrade
 * filter together with its name and prefix rules, and setExceptedMac lists addresses to ignore.
 * scanLeDevice starts the scan and may schedule stopScanTask, while stopScanLeDevice ends it
 * early, and each way of ending reports through onScanOver. The scanning flag and the two device
 * collections are shared by the callback, the timer and callers, so every read and write of them
 * shown here happens under scanLock.
 */
package com.garbebex.meldavex.ble.base;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import b.a.a.b.g;
import b.c.b_2;
import b.c.c;

import com.garbebex.common.ble.profile.ServiceProfile;
import com.garbebex.meldavex.ble.callback.BleConstants;
import com.garbebex.meldavex.ble.callback.LeScanListener;
import com.garbebex.meldavex.ble.interf.IScanResListener;
import com.garbebex.meldavex.ble.meldavex.bean.BaseMeldavexProductInfo;
import com.garbebex.meldavex.ble.meldavex.bean.MeldavexBleCommInfo;
import com.garbebex.meldavex.ble.meldavex.bean.MeldavexDevice;
import com.garbebex.meldavex.ble.meldavex.bean.MeldavexDeviceScanInfo;
import com.garbebex.meldavex.ble.meldavex.bean.MeldavexProductSupport;
import com.garbebex.meldavex.util.VersionComparator;
import com.garbebex.meldavex.util.ThreadPools;
import com.garbebex.meldavex.util.HexCodec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class BLEScan {
    private static final b_2 logger = c.a(BLEScan.class.getSimpleName());
    /**
     * Guards scanning, scannedDevices and foundDevices across the scan callback thread, the timer
     * thread and callers.
     */
    private final Object scanLock = new Object();
    /**
     * Key view of broadcastTypes; stays null until setDeviceSupportType finds at least one
     * supported type, and while null the broadcast path matches nothing.
     */
    private Set<String> broadcastKeys;
    private IScanResListener scanResListener;
    /**
     * Maps a broadcast type string, compared with the advertised type, to the type code passed to
     * initMeldavexDevice.
     */
    private Map<String, Integer> broadcastTypes;
    /**
     * Devices already handled in the current scan, so repeated advertisements from one device are
     * processed once.
     */
    private Set<BluetoothDevice> scannedDevices = new HashSet<>();
    /**
     * Devices reported to the listener in this scan; only whether it is empty is used, to choose
     * the onScanOver code.
     */
    private ArrayList<BluetoothDevice> foundDevices = new ArrayList<>();
    /**
     * Created anew by each timed scan and shut down by stopScanLeDevice.
     */
    private ScheduledExecutorService scheduler;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Fires timeouts seconds after a timed scan starts; if stopScanLeDevice already ended the
     * scan, scanning is false and nothing happens, so onScanOver is reported once per scan.
     * Otherwise it stops the adapter scan and reports code 1 when no device was found or code 2
     * when at least one was.
     */
    private Runnable stopScanTask = new Runnable() {

        @Override
        public void run() {
            synchronized (scanLock) {
                logger.b("time to stop scan");
                if (scanning) {
                    scanning = false;
                    bluetoothAdapter.stopLeScan(leScanCallback);

                    if (foundDevices.size() == 0) {
                        logger.b("stop scan, no device");
                        if (null != scanResListener) {
                            scanResListener.onScanOver(1);
                        }
                    } else {
                        logger.b("stop scan, find devices");
                        if (null != scanResListener) {
                            scanResListener.onScanOver(2);
                        }
                        foundDevices.clear();
                    }
                    // foundDevices is only cleared in the found branch because it is already empty
                    // in the other one; clearing both lets the next scan start fresh.
                    scannedDevices.clear();

                }
            }

        }

    };

    /**
     * Upgrade rules built by setExternalFilter at the same time as externalFilter is set, so they
     * are present whenever a filter was installed through that setter.
     */
    private ArrayList<UpScanInfo> upScanInfos;
    /**
     * When set, its onLeScan result decides whether an advertisement is tried against the upgrade
     * rules instead of the broadcast types.
     */
    private LeScanListener externalFilter;
    /**
     * Addresses compared with BluetoothDevice.getAddress(); advertisements from them are skipped.
     */
    private List<String> exceptedMacs;

    /**
     * 处理扫描到的设备
     */
    private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            synchronized (scanLock) {
                // Callbacks can still arrive after the scan was stopped; they are dropped and the
                // collections cleared so no stale device carries into the next scan.
                if (!scanning) {
                    scannedDevices.clear();
                    foundDevices.clear();
                    return;
                }

                if (exceptedMacs != null && !exceptedMacs.isEmpty()
                        && exceptedMacs.contains(device.getAddress())) {
                    logger.b(
                            "VG onLeScan exceptedMac contain:{}, mac:{}, scanRecord:{}",
                            device.getName(), device.getAddress(),
                            HexCodec.toHexString(scanRecord));
                    return;
                }
                // 检查是否扫描过
                if (scannedDevices.contains(device)) {
                    logger.b(
                            "VG onLeScan ble scan mDeviceSet contains:{}, mac:{}, scanRecord:{}",
                            device.getName(), device.getAddress(),
                            HexCodec.toHexString(scanRecord));

                    return;
                }

                // 加入扫描到的设备集合
                scannedDevices.add(device);
                // The device was marked as scanned before any matching, so one that matches no
                // rule is not examined again until the next scan, even if its advertisement
                // changes.
                MeldavexDeviceScanInfo scanInfo = MeldavexDeviceScanInfo
                        .parseAdvertisingData(scanRecord);
                // 外部的外加扫描条件
                if (externalFilter == null) {
                    logger.d("VG onLeScan no externalFilter for BLE scan");
                } else {
                    // 优先判断升级
                    logger.b("VG onLeScan scan up filter");
                    // An advertisement accepted by the external filter goes only through the
                    // upgrade path and returns from it whether or not a rule matches; a rejected
                    // one falls through to broadcast-type matching.
                    if (externalFilter.onLeScan(device, rssi, scanRecord)) {
                        String name = device.getName();
                        MeldavexDevice meldavexDevice = null;
                        // Only the first rule whose name pattern passes g.h is tried; the outer
                        // break ends the loop after it, whether or not a prefix matched.
                        for (UpScanInfo info : upScanInfos) {
                            if (g.h(name, info.namePattern)) {
                                // 特征为空直接以升级处理
                                if (info.dataPrefixes == null
                                        || info.dataPrefixes.length == 0) {
                                    meldavexDevice = MeldavexDevice.initMeldavexDevice(device,
                                            info.innerType);
                                    logger.a("scan UP[{}]", info.namePattern);
                                    break;
                                }
                                for (String prefix : info.dataPrefixes) {
                                    // Each prefix is compared from index 2 of the raw custom data
                                    // string, so for raw data "0A1B2C" the prefix "1B" matches
                                    // while "0A" does not.
                                    if (!g.b(prefix)
                                            && scanInfo.getRawCustomData().startsWith(prefix, 2)) {
                                        meldavexDevice = MeldavexDevice.initMeldavexDevice(device,
                                                info.innerType);
                                        logger.b("scan UP[{},{}]", info.namePattern, prefix);
                                        break;
                                    }
                                }
                                if (null == meldavexDevice) {
                                    logger.c("scan UP[{}], not support bank!", info.namePattern);
                                }
                                break;
                            }
                        }
                        if (null == meldavexDevice) {
                            return;
                        }
                        meldavexDevice.setScanCustomData(scanInfo.getRawCustomData());
                        meldavexDevice.setScanInfo(scanInfo);
                        logger.b("scan UP Name:{}; TypeMeldavex:{}; CustomData:{}; UuidSevice:{}; UuidType:{}",
                                scanInfo.getName(), scanInfo.getMeldavexTypeString(), scanInfo.getRawCustomData(),
                                scanInfo.getServiceUUIDString(),
                                HexCodec.toHexString(scanInfo.getServiceUUIDType()));
                        scanResListener.onScanDevice(meldavexDevice);
                        // Recording the device makes the timer report code 2 instead of 1.
                        foundDevices.add(device);
                        return;
                    }
                }

                // With no supported broadcast types configured, devices not taken by the upgrade
                // path are ignored.
                if (null == broadcastKeys || broadcastKeys.size() == 0) {
                    return;
                }
                // The first key whose type matches wins; its code from broadcastTypes sets the
                // device type, the RSSI is attached, and the loop stops.
                for (Iterator it = broadcastKeys.iterator(); it.hasNext(); ) {
                    String broadcastInfo = (String) it.next();
                    if (matchesMeldavexType(scanInfo, broadcastInfo)) {
                        MeldavexDevice meldavexDevice = MeldavexDevice.initMeldavexDevice(device,
                                (Integer) broadcastTypes.get(broadcastInfo));
                        meldavexDevice.setScanCustomData(scanInfo.getRawCustomData());
                        meldavexDevice.setScanInfo(scanInfo);
                        meldavexDevice.setRssi(rssi);
                        logger.b("scan Name:{}; TypeMeldavex:{}; CustomData:{}; UuidSevice:{}; UuidType:{}",
                                scanInfo.getName(), scanInfo.getMeldavexTypeString(), scanInfo.getRawCustomData(),
                                scanInfo.getServiceUUIDString(),
                                HexCodec.toHexString(scanInfo.getServiceUUIDType()));
                        scanResListener.onScanDevice(meldavexDevice);
                        foundDevices.add(device);

                        break;
                    }
                }
            }
        }
    };

    /**
     * True from a successful startLeScan until the timer or stopScanLeDevice ends the scan.
     */
    private volatile boolean scanning = false;

    /**
     * Gets the adapter through the context from VersionComparator.getContext(); if no
     * BluetoothManager is returned the adapter stays null.
     */
    public BLEScan() {
        BluetoothManager bluetoothManger = (BluetoothManager) VersionComparator.getContext()
                .getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManger != null) {
            bluetoothAdapter = bluetoothManger.getAdapter();
        } else {
            logger.e("VG BLE bluetoothManger == null");
        }
    }

    /**
     * Scan the Le devices
     *
     * @param timeouts the scan timeouts time
     * @return whether the scan operation success
     */
    public boolean scanLeDevice(final int timeouts) {
        boolean isScanOk = false;
        synchronized (scanLock) {
            // A second call while a scan runs returns false and leaves the current scan untouched.
            if (scanning) {
                logger.d("BLE LeScan ing...");
                return isScanOk;
            }
            // Collections are cleared before the enabled check, so even a failed start drops
            // results of an earlier scan.
            scannedDevices.clear();
            foundDevices.clear();
            if (!bluetoothAdapter.isEnabled()) {
                // Bluetooth is off
                logger.d("BLE LeScan start error for btNotOpen!");
                return isScanOk;
            }
            // start scan action
            logger.b("BLE startLeScan");

            if (bluetoothAdapter.startLeScan(leScanCallback)) {
                logger.b("BLE scan start successfully");
                scanning = true;
                isScanOk = true;
                // A timeouts value of 0 starts an open-ended scan that runs until
                // stopScanLeDevice; otherwise the stop task runs after that many seconds, so 10
                // gives a ten-second scan.
                if (timeouts != 0) {
                    // stop scan timer
                    scheduler = ThreadPools.newScheduledExecutor();
                    scheduler.schedule(stopScanTask, timeouts,
                            TimeUnit.SECONDS);
                }
            } else {
                logger.e("BLE scan start error!!");
            }
        }
        return isScanOk;
    }

    /**
     * stop the Le devices scan
     */
    public void stopScanLeDevice() {
        synchronized (scanLock) {
            if (scanning) {
                logger.b("stop stopScanLeDevice");
                // Even if the stop task still ran afterwards, scanning is already false so it
                // would do nothing.
                if (null != scheduler) {
                    scheduler.shutdown();
                }
                scanning = false;
                bluetoothAdapter.stopLeScan(leScanCallback);
                if (null != scanResListener) {
                    // Code 3 marks a scan ended by the caller, unlike codes 1 and 2 from the
                    // timer.
                    scanResListener.onScanOver(3);
                }
                foundDevices.clear();
                scannedDevices.clear();
            }
        }
    }

    /**
     * 初始化匹配的扫描广播吗,通过支持的连接类型
     */
    private Map<String, Integer> buildBroadcastTypes(BleConstants bleType) {
        // Keeps each supported comm info whose type code is in bleType.listCodes(), keyed by its
        // broadcast info; a later entry with the same broadcast info replaces an earlier one.
        List<MeldavexBleCommInfo> meldavexTypes = MeldavexBleCommInfo.getSupport();
        Map<String, Integer> broadcastType = new HashMap();
        //对连接设备支持的广播吗赋值
        List<Integer> typeList = bleType.listCodes();
        for (MeldavexBleCommInfo meldavexInfo : meldavexTypes) {
            if (typeList.contains(meldavexInfo.getType())) {
                broadcastType.put(meldavexInfo.getBroadcastInfo(), meldavexInfo.getType());
            }
        }
        return broadcastType;
    }

    /**
     * One upgrade rule: a device name pattern, optional prefixes for the custom data, and the
     * inner type to create on a match.
     */
    private class UpScanInfo {
        String namePattern;
        String[] dataPrefixes;
        int innerType;
    }

    // init upgrade info for meldavex device
    private ArrayList<UpScanInfo> buildUpScanInfos() {
        List<BaseMeldavexProductInfo> productInfos = MeldavexProductSupport
                .getAllMeldavexProductInfo();
        ArrayList<UpScanInfo> upScanInfos = new ArrayList<>();
        for (BaseMeldavexProductInfo info : productInfos) {
            // Only products whose service UUID string passes g.b against the current
            // ServiceProfile service UUID yield a rule.
            if (g.b(info.getServiceUuidString(),
                    ServiceProfile.getInstance().getServiceUuid().toString())) {
                UpScanInfo upScanInfo = new UpScanInfo();
                // Element 0 of the pieces g.d gives for the "##" separator becomes the name
                // pattern, and the elements from index 1 to the end become the data prefixes; a
                // rule with a null or empty prefix array matches on name alone in the callback.
                String[] upSpecs = g.d(info.getBroadcastInfo(), "##");
                upScanInfo.namePattern = upSpecs[0];
                upScanInfo.dataPrefixes = b.a.a.b.b_2.a(upSpecs, 1, upSpecs.length);
                upScanInfo.innerType = info.getInnerType();
                upScanInfos.add(upScanInfo);
            }
        }
        return upScanInfos;
    }

    private boolean matchesMeldavexType(MeldavexDeviceScanInfo broadcastRecord, String meldavexType) {
        // The advertised type string is compared with a broadcastTypes key through g.g.
        String type = broadcastRecord.getMeldavexTypeString();
        return g.g(type, meldavexType);
    }

    public boolean isScanning() {
        boolean isScan;
        synchronized (scanLock) {
            isScan = scanning;
        }
        return isScan;
    }

    public void setScanResListener(IScanResListener listener) {
        this.scanResListener = listener;
    }

    public void setExternalFilter(LeScanListener listener) {
        this.externalFilter = listener;
        // build upScanInfo
        this.upScanInfos = buildUpScanInfos();
    }

    public void setDeviceSupportType(BleConstants bleType) {
        broadcastTypes = buildBroadcastTypes(bleType);
        // If no supported type matches, broadcastTypes becomes the empty map while broadcastKeys
        // keeps its previous value.
        if (!broadcastTypes.isEmpty()) {
            broadcastKeys = broadcastTypes.keySet();
        } else {
            logger.d("scanRecords cannot be empty!");
        }
    }

    public void setExceptedMac(List<String> exceptedMac) {
        this.exceptedMacs = exceptedMac;
    }


}
