package com.garbebex.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.garbebex.meldavex.util.AppHolder;

/**
 * {@link DeviceInfoDao} in the app's preferences: per MAC its serial number and support bytes,
 * and per serial number the MAC last matched to it.
 */
public final class DeviceInfoDb implements DeviceInfoDao {
    private static final DeviceInfoDb INSTANCE = new DeviceInfoDb();

    private DeviceInfoDb() {
    }

    public static DeviceInfoDb getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppHolder.getInstance().getContext().getSharedPreferences("up_device_info", Context.MODE_PRIVATE);
    }

    @Override
    public DeviceInfo readInfo(String mac) {
        SharedPreferences prefs = prefs();
        if (!prefs.contains(mac + ".sn")) {
            return null;
        }
        DeviceInfo info = new DeviceInfo();
        info.setMac(mac);
        info.setSn(prefs.getString(mac + ".sn", null));
        info.setSupportHex(prefs.getString(mac + ".support", null));
        return info;
    }

    @Override
    public boolean saveOrUpInfo(DeviceInfo info) {
        if (info == null || info.getMac() == null) {
            return false;
        }
        return prefs().edit()
                .putString(info.getMac() + ".sn", info.getSn())
                .putString(info.getMac() + ".support", info.getSupportHex())
                .commit();
    }

    /** Keeps the MAC matched to the device's serial number. */
    public boolean saveMac(DeviceInfo info) {
        return prefs().edit().putString("mac." + info.getSn(), info.getMac()).commit();
    }
}
