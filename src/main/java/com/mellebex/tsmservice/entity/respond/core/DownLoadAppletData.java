/*
 * Describes one downloadable applet and its card as shown in an application list. It holds names,
 * icons, status, versions, sizes, the two AIDs used for different operations, the card number, a
 * default-card mark, the balance, the region and which list view the entry belongs to. Every field
 * has a plain getter and setter. Flags such as lock, include and recommend are kept as strings,
 * not parsed numbers. The class is Serializable, so it can be carried whole inside MyAppletsResp,
 * which is also Serializable.
 */
package com.mellebex.tsmservice.entity.respond.core;

import java.io.Serializable;

/**
 * 下载应用响应实体
 */

public class DownLoadAppletData implements Serializable {
    /**
     * The field and its accessors use the isDefaultCard/setDefaultCard bean form for a boolean;
     * the field defaults to false.
     */
    public boolean isDefaultCard() {
        return isDefaultCard;
    }
    public void setDefaultCard(boolean defaultCard) {
        isDefaultCard = defaultCard;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }
    public String getHwIssuerId() {
        return hwIssuerId;
    }

    public void setHwIssuerId(String hwIssuerId) {
        this.hwIssuerId = hwIssuerId;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppCardIcon() {
        return appCardIcon;
    }

    public void setAppCardIcon(String appCardIcon) {
        this.appCardIcon = appCardIcon;
    }

    public String getAppletIcon() {
        return appletIcon;
    }

    public void setAppletIcon(String appletIcon) {
        this.appletIcon = appletIcon;
    }

    public String getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(String appStatus) {
        this.appStatus = appStatus;
    }

    /**
     * Returns the raw string code, so callers compare text such as "1" rather than a number; it is
     * null when absent.
     */
    public String getIsNeedLock() {
        return isNeedLock;
    }

    public void setIsNeedLock(String isNeedLock) {
        this.isNeedLock = isNeedLock;
    }
    public String getAppletVersion() {
        return appletVersion;
    }

    public void setAppletVersion(String appletVersion) {
        this.appletVersion = appletVersion;
    }

    /**
     * A String here, unlike the int byte count in AppletInfoData, so this class does no arithmetic
     * on it.
     */
    public String getAppletSize() {
        return appletSize;
    }

    public void setAppletSize(String appletSize) {
        this.appletSize = appletSize;
    }

    public String getAppProvidor() {
        return appProvidor;
    }

    public void setAppProvidor(String appProvidor) {
        this.appProvidor = appProvidor;
    }

    public String getIsIncludeApp() {
        return isIncludeApp;
    }

    public void setIsIncludeApp(String isIncludeApp) {
        this.isIncludeApp = isIncludeApp;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public String getAppDownloadURL() {
        return appDownloadURL;
    }

    public void setAppDownloadURL(String appDownloadURL) {
        this.appDownloadURL = appDownloadURL;
    }

    public String getAppSize() {
        return appSize;
    }

    public void setAppSize(String appSize) {
        this.appSize = appSize;
    }

    public String getIsRecommendApp() {
        return isRecommendApp;
    }

    public void setIsRecommendApp(String isRecommendApp) {
        this.isRecommendApp = isRecommendApp;
    }

    public String getIsPresetApp() {
        return isPresetApp;
    }

    public void setIsPresetApp(String isPresetApp) {
        this.isPresetApp = isPresetApp;
    }

    public String getEcAppAid() {
        return ecAppAid;
    }

    public void setEcAppAid(String ecAppAid) {
        this.ecAppAid = ecAppAid;
    }
    public String getEpAppAid() {
        return epAppAid;
    }

    public void setEpAppAid(String epAppAid) {
        this.epAppAid = epAppAid;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    private String appName; // 应用名称
    /**
     * Kept as a String, so codes such as "11" must be matched as text.
     */
    private String appType; // 应用类型(2:空卡; 11:公交卡; 13:招行卡未激活; 1:标识Logo待领取; 8:校园卡)
    private String hwIssuerId;
    private String appIcon; // 应用图标（发现应用品牌图标）
    private String appCardIcon; // 应用卡面图标
    private String appletIcon; // 应用图标（我的服务卡片左上角图标）
    private String appStatus; // 应用状态(Downloaded_Installed:待激活;Installed:未下载开卡;Downloading_Installing:下载中)
    private String isNeedLock; // 是否需要lock(0:不需要; 1:需要)
    private String appletVersion; // 应用版本号
    private String appletSize; // 应用大小
    private String appProvidor; // 应用发布者
    private String isIncludeApp; // 是否包含卡片(0:不包含; 1:包含)
    private String appVersion; // 卡片版本号
    private String appPackage; // 卡片AID
    private String appDownloadURL; // 卡片下载URL
    private String appSize; // 卡片大小
    private String isRecommendApp;  //是否推荐应用(1:是;0:否)
    /**
     * Note that these codes differ from isRecommendApp: here 2, not 0, means no.
     */
    private String isPresetApp; // 是否预置应用(1:是；2:否)
    private String ecAppAid; // 检测应用状态时使用
    private String epAppAid; // 充值/开卡/激活/查询状态时使用
    private String cardNum; // 卡号
    private boolean isDefaultCard;

    /**
     * Starts at -1 rather than 0, so an object whose balance was never set can be told apart from
     * a zero balance. As a long, it can also hold amounts beyond the int range.
     */
    private long  balance = -1;// 余额
    private String regionName;
    /**
     * Plain int defaulting to 0, so an unset view type reads as the application-centre list.
     */
    private int viewType; //0:应用中心 1:最近应用 2:我的应用

    public long getBalance() {
        return balance;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }


    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

}
