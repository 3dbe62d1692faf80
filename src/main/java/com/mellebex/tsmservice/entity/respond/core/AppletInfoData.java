/*
 * Carries the detail of one applet returned by the applet-detail interface: its identity (aid, SE
 * code, card number), display data, version and size, region, fee and status flags. Each field has
 * a plain setter and getter. Several int fields are read back through Integer getters, and the
 * availability code also has a boolean view. Int flags left unset default to 0, which
 * isAvailable() reads as available.
 */
package com.mellebex.tsmservice.entity.respond.core;

/**
 * 应用详情获取接口返回字段对应实体
 */
public class AppletInfoData {

    private String appletAid; //应用aid
    private String appName; //应用名称
    private String appIcon; //应用图标
    /**
     * Stored as int but read through an Integer getter, so an absent count reads as 0 and never as
     * null.
     */
    private int appDownloadCount; //应用下载次数
    private String appletVersion; //应用版本(字符串)
    private int appletSize; //应用大小(字节)
    /**
     * An unset int is 0, so an instance built without this field reads as deletable.
     */
    private int isAllowDelete; //能否删除(0：可以删除；1：不能删除)
    private String appPublicTime; //应用发布时间(字符串)
    private String appProvidor; //应用发布者
    /**
     * Integer rather than int, so unlike the other counts it is null when the response omits it.
     */
    private Integer downloadAppletAmount; //下载过该应用得用户数量
    private String regionId; //应用区域id
    private String regionName; //应用区域名称
    private String appletSynosis; //应用简介(富文本)
    /**
     * Read in two ways: getIsAvailable returns the raw code, and isAvailable() maps it to a
     * boolean.
     */
    private int isAvailable;  //是否可用(0,可用;1,不可用)
    private String seitsmCode;  //SE ID

    private String remark;  //不可用原因
    private String cityUrl; //商城

    private String cardNum;     //卡片的iccid
    private String ep_aid;
    /**
     * Boxed, so it is null when absent; nothing in this class interprets the amount.
     */
    private Integer platformFee; //平台手续费
    private String  hwIssuerId;

    /**
     * Plain int with no stated codes; it defaults to 0 and no other method here reads it.
     */
    private int isDownLoad;


    public String getHwIssuerId() {
        return hwIssuerId;
    }

    public void setHwIssuerId(String hwIssuerId) {
        this.hwIssuerId = hwIssuerId;
    }

    public Integer getPlatformFee() {
        return platformFee;
    }

    public void setPlatformFee(Integer platformFee) {
        this.platformFee = platformFee;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getEp_aid() {
        return ep_aid;
    }

    public void setEp_aid(String ep_aid) {
        this.ep_aid = ep_aid;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public int getIsDownLoad() {
        return isDownLoad;
    }

    public void setIsDownLoad(int isDownLoad) {
        this.isDownLoad = isDownLoad;
    }

    public String getAppletAid() {
        return appletAid;
    }

    public void setAppletAid(String appletAid) {
        this.appletAid = appletAid;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public void setAppDownloadCount(int appDownloadCount) {
        this.appDownloadCount = appDownloadCount;
    }

    public void setAppletVersion(String appletVersion) {
        this.appletVersion = appletVersion;
    }

    public void setAppletSize(int appletSize) {
        this.appletSize = appletSize;
    }

    public void setIsAllowDelete(int isAllowDelete) {
        this.isAllowDelete = isAllowDelete;
    }

    public void setAppPublicTime(String appPublicTime) {
        this.appPublicTime = appPublicTime;
    }

    public void setAppProvidor(String appProvidor) {
        this.appProvidor = appProvidor;
    }

    public void setDownloadAppletAmount(Integer downloadAppletAmount) {
        this.downloadAppletAmount = downloadAppletAmount;
    }

    public void setAppletSynosis(String appletSynosis) {
        this.appletSynosis = appletSynosis;
    }

    public int getIsAvailable() {
        return isAvailable;
    }

    /**
     * True only for code 0. For example, 0 gives true, while 1, -1 or any other value gives false.
     * A field that was never set is 0, so it also gives true.
     */
    public boolean isAvailable() {
        return isAvailable == 0;
    }

    public void setIsAvailable(int isAvailable) {
        this.isAvailable = isAvailable;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCityUrl() {
        return cityUrl;
    }

    public void setCityUrl(String cityUrl) {
        this.cityUrl = cityUrl;
    }


    public String getAppName() {
        return appName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    /**
     * Autoboxes the int field, so the result is never null even when the count was absent.
     */
    public Integer getAppDownloadCount() {
        return appDownloadCount;
    }

    public String getAppletVersion() {
        return appletVersion;
    }

    /**
     * Size in bytes, boxed from an int, so it can hold at most 2147483647.
     */
    public Integer getAppletSize() {
        return appletSize;
    }

    /**
     * Boxes the 0/1 delete code without mapping it; unlike availability, this code has no boolean
     * view.
     */
    public Integer getIsAllowDelete() {
        return isAllowDelete;
    }

    public String getAppPublicTime() {
        return appPublicTime;
    }

    public String getAppProvidor() {
        return appProvidor;
    }

    public Integer getDownloadAppletAmount() {
        return downloadAppletAmount;
    }

    public String getAppletSynosis() {
        return appletSynosis;
    }

    public String getSeitsmCode() {
        return seitsmCode;
    }

    public void setSeitsmCode(String seitsmCode) {
        this.seitsmCode = seitsmCode;
    }
}
