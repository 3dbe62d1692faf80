package com.device.secureelement;

import android.content.Context;
import android.content.SharedPreferences;

import com.garbebex.meldavex.util.AppHolder;

/**
 * What the phone keeps of a device's secure element, by MAC, in the app's preferences: its
 * function-support bytes, the card applets it supports and its city code (all hex).
 */
public final class SecureElement {
    private static final SecureElement INSTANCE = new SecureElement();

    private SecureElement() {
    }

    public static SecureElement getInstance() {
        return INSTANCE;
    }

    static SharedPreferences prefs() {
        return AppHolder.getInstance().getContext().getSharedPreferences("se_info", Context.MODE_PRIVATE);
    }

    public void setSupportFunc(String mac, String supportHex) {
        prefs().edit().putString(mac + ".support", supportHex).apply();
    }

    public void setAppSupport(String mac, String appSupportHex) {
        prefs().edit().putString(mac + ".app", appSupportHex).apply();
    }

    public void setCityCode(String mac, String cityCode) {
        prefs().edit().putString(mac + ".city", cityCode).apply();
    }
}
