/*
 * Gathers device, app, network and session details into one object at construction;
 * H5ParameterPlugin serializes it to JSON as the reply to the "SetNetHead" action. The platform is
 * fixed to "android", OS version and model come from Build, and the device id comes from
 * PhoneStateUtils. App version code and package name come from AppUtils, network type and operator
 * from NetworkUtils, and the screen size from ScreenUtils. Phone, token and userId are the only
 * fields with setters; every other value stays as captured in the constructor.
 */
package com.mellebex.lorvitro.h5;

import android.os.Build;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.mellebex.common.entity.UserData;
import com.mellebex.common.utils.PhoneStateUtils;

public class H5HeadData {
    private String platform;
    private String platformVersion;
    private String deviceModel;
    private String deviceId;
    private String phone;
    private String token;
    private String userId;
    /**
     * An int, unlike the other fields, so it is written to JSON as a number rather than a string.
     */
    private int clientVersion;
    private String clientId;
    private String netType;
    private String netProvider;
    private String screenInfo;


    /**
     * userData must be non-null: its getters are called with no check, unlike the H5CommonData
     * constructor, which tolerates null.
     */
    public H5HeadData(UserData userData) {
        this.platform="android";
        this.platformVersion= Build.VERSION.RELEASE;
        this.deviceModel= Build.MODEL;
        this.deviceId= PhoneStateUtils.getIMEI();
        this.phone=userData.getPhone();
        this.token=userData.getToken();
        this.userId=userData.getUserId();
        this.clientVersion= AppUtils.getAppVersionCode();
        this.clientId= AppUtils.getAppPackageName();
        // Stores the enum constant's name() string rather than the enum itself, so the page
        // receives plain text.
        this.netType=NetworkUtils.getNetworkType().name();
        this.netProvider=NetworkUtils.getNetworkOperatorName();
        // Width and height are joined with '*'; for example, a 1080 by 2340 screen gives
        // "1080*2340".
        this.screenInfo= ScreenUtils.getScreenWidth()+"*"+ScreenUtils.getScreenHeight();
    }

    public String getPhone() {
        return phone;
    }

    /**
     * The session fields can be replaced after construction, while the device, app and network
     * values have no setters and keep their captured values.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPlatformVersion() {
        return platformVersion;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getClientVersion() {
        return clientVersion;
    }

    public String getClientId() {
        return clientId;
    }

    public String getNetType() {
        return netType;
    }

    public String getNetProvider() {
        return netProvider;
    }

    public String getScreenInfo() {
        return screenInfo;
    }

    @Override
    public String toString() {
        return "H5HeadData{" +
                "platform='" + platform + '\'' +
                ", platformVersion='" + platformVersion + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", phone='" + phone + '\'' +
                ", token='" + token + '\'' +
                ", userId='" + userId + '\'' +
                ", clientVersion=" + clientVersion +
                ", clientId='" + clientId + '\'' +
                ", netType='" + netType + '\'' +
                ", netProvider='" + netProvider + '\'' +
                ", screenInfo='" + screenInfo + '\'' +
                '}';
    }
}
