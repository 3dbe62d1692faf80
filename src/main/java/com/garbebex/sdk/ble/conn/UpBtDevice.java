package com.garbebex.sdk.ble.conn;

import com.garbebex.meldavex.ble.meldavex.bean.MeldavexDevice;

/**
 * A UnionPay (UP) device on the UP link: its MAC, its advertisement, its link state (-2 while
 * connecting, 0x10 to 0x13 when working), its mode (A or B), how it authenticates (1 PIN, 2 key
 * press) and whether it runs an OTA image.
 */
public class UpBtDevice {
    private final String mac;
    private final String scanData;
    private int state;
    private String info;
    private boolean otaMode;
    private boolean modeA;
    private int authType;
    private MeldavexConnApi listener;

    public UpBtDevice(String mac, String scanData) {
        this.mac = mac;
        this.scanData = scanData;
    }

    /** The device's type and serial number as the UP link names the device. */
    public static String buildInfo(MeldavexDevice device) {
        return device.getType() + ";" + device.getSn();
    }

    public String getMac() {
        return mac;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        if (listener != null) {
            listener.onConnStateChanged(state);
        }
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setOtaMode(boolean otaMode) {
        this.otaMode = otaMode;
    }

    public boolean isModeA() {
        return modeA;
    }

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public void setListener(MeldavexConnApi listener) {
        this.listener = listener;
    }
}
