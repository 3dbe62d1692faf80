/*
 * Device object for the custom BLE profile. It carries the authentication type read from scan
 * data, the working mode (0 common, 1 A, 2 B), a status code and an optional listener. The connect
 * and disconnect callbacks reset the status to S_INIT, and disconnect also resets the mode to 0.
 * setStatus notifies the listener only when the value changes. The static upAuthType helpers read
 * the auth type from the second byte after the first 16 hex characters of the scan data.
 */
package com.garbebex.unionpay.bt.custom;

import android.bluetooth.BluetoothAdapter;

import com.garbebex.meldavex.ble.meldavex.bean.MeldavexDevice;
import com.garbebex.meldavex.util.HexUtil;
import com.garbebex.unionpay.bt.base.DevBase;
import com.garbebex.unionpay.bt.base.ScanDevice;

/**
 * B服务自定义蓝牙设备类（扩展）<br>
 *
 */
public class UpBtDev extends DevBase {
    public static final int S0 = 0x10;
    public static final int S1 = 0x11;
    public static final int S2 = 0x12;
    public static final int S3 = 0x13;
    public static final int S_INIT = -0x1000; // 初始状态
    public static final int MODE_COMM_WORK = 0; // 通用模式
    public static final int MODE_A_WORK = 1; // A模式
    public static final int MODE_B_WORK = 2; // B模式
    /**
     * The auth types are the single-bit values 4, 2 and 1.
     */
    public static final int AUTHTYPE_NFC = 4;
    public static final int AUTHTYPE_PRESSKEY = 2;
    public static final int AUTHTYPE_PIN = 1;
    private int authType;
    private int workMode;
    private int status; // 状态
    private boolean supportAbM;
    private UpSxListener upSxListener;

    public UpBtDev(final String mac, final String name) {
        // name is not stored. The device comes from the default adapter by MAC, and
        // getRemoteDevice rejects a malformed MAC with IllegalArgumentException.
        super(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac),
                UpBtProfile.getInstance());
    }

    public UpBtDev(ScanDevice sd) {
        super(sd.getDevice(), UpBtProfile.getInstance());
        // Skips the first 16 hex characters (8 bytes), then takes the second remaining byte,
        // unsigned, as the auth type. For example, a remainder starting "0102" gives 2.
        final byte[] arr = HexUtil.hexToBytes(sd.getScanRecord().getHexData().substring(16));
        final int[] uInts = new int[arr.length];
        for (int i = 0; i < arr.length; i++) {
            uInts[i] = arr[i] & 0xFF;
        }
        setAuthType(uInts[1]);
    }

    /**
     * Uses the same offset as the scan constructor, but falls back by device type when fewer than
     * two bytes remain. Types 39 and 40, and any unlisted type, give 2; type 41 gives 1.
     */
    public static final int upAuthType(final MeldavexDevice dev) {
        byte[] bytes = HexUtil.hexToBytes(dev.getScanCustomData().substring(16));
        if (bytes != null && bytes.length > 1) {
            return bytes[1] & 0x00FF;
        } else {
            // 默认 2 按键 认证设备
            if (dev.getType() == 39 || dev.getType() == 40) {
                return 2;
            } else if (dev.getType() == 41) {
                return 1;
            } else {
                return 2;
            }
        }
    }

    /**
     * Requires at least four hex characters after the first 16; otherwise the index into the array
     * fails.
     */
    public static final int upAuthType(final String scanData) {
        final String authTypeStr = scanData.substring(16);
        final int[] uInts = new int[authTypeStr.length() / 2];
        final byte[] arr = HexUtil.hexToBytes(authTypeStr);
        for (int i = 0; i < uInts.length; i++) {
            uInts[i] = arr[i] & 0x00FF;
        }
        return uInts[1];
    }

    public int getAuthType() {
        return authType;
    }

    /**
     * S0(16) S1(17) S2(18) S3(19) <br>
     * S_INIT(-4096) <br>
     */
    public synchronized int getStatus() {
        return status;
    }

    public UpSxListener getUpSxListener() {
        return upSxListener;
    }

    /**
     * 0 通用 <br>
     * 1 A <br>
     * 2 B <br>
     */
    public int getWorkMode() {
        return workMode;
    }

    public boolean isSupportAbM() {
        return supportAbM;
    }

    @Override
    public synchronized void onConn() {
        super.onConn();
        setStatus(S_INIT);
    }

    @Override
    public synchronized void onDisConn() {
        super.onDisConn();
        setStatus(S_INIT);
        setWorkMode(0);
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public synchronized void setStatus(int status) {
        // Notifies only on a change, so setting the same status twice calls onSx once. The call
        // runs while this device's lock is held.
        if (this.status != status) {
            this.status = status;
            if (upSxListener != null) {
                upSxListener.onSx(this.status);
            }
        }
    }

    public void setSupportAbM(boolean supportAbM) {
        this.supportAbM = supportAbM;
    }

    public void setUpSxListener(UpSxListener upSxListener) {
        this.upSxListener = upSxListener;
    }

    /**
     * 0 MODE_COMM <BR>
     * 1 MODE_A <BR>
     * 2 MODE_B
     */
    public void setWorkMode(int workMode) {
        this.workMode = workMode;
    }

}
